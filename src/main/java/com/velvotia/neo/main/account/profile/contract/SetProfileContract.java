/*
 * Declares the presenter that sends edited user fields and an optional avatar file, and the view
 * that receives the outcome.
 */
package com.velvotia.neo.main.account.profile.contract;

import com.velvotia.neo.main.account.profile.repo.model.ProfileSetResponse;

import ir.velvotia.news.core.presentation.BasePresenter;

import java.io.File;

/**
 * interface of set profile presenter, contains necessary methods which implemented in
 * {@link com.velvotia.neo.main.account.profile.presenter.SetProfilePresenterImpl}
 */

public interface SetProfileContract {

    interface SetProfilePresenter extends BasePresenter {
        void editProfile(String auth_code, String phone, String email, String nickname, String firstname, String lastname, File avatar);

        void destroy();

    }

    interface ProfileUpdateView {
        /**
         * The implementation passes exactly one non-null argument: the response on success, or the
         * Throwable on failure.
         */
        void profileUpdated(ProfileSetResponse profile, Throwable e);
    }
}
