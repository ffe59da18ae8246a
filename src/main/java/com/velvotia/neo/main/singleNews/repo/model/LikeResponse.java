package com.velvotia.neo.main.singleNews.repo.model;

/**
 * Body of a like or unlike; only success or failure is used, so its fields are ignored.
 */
public class LikeResponse {
}
