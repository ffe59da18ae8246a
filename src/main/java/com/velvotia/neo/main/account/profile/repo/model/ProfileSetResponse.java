package com.velvotia.neo.main.account.profile.repo.model;

/**
 * Body of a profile edit; only success or failure is used, so its fields are ignored.
 */
public class ProfileSetResponse {
}
