package com.velvotia.neo.main.account.profile.contract;

import com.velvotia.neo.main.account.profile.repo.model.Profile;

import ir.velvotia.news.core.presentation.BasePresenter;

/**
 * interface of profile presenter, contains necessary methods which implemented in
 * {@link com.velvotia.neo.main.account.profile.presenter.GetProfilePresenterImpl}
 */

public interface GetProfileContract {

    interface GetProfilePresenter extends BasePresenter {
        void getProfile(String auth_code);

        void destroy();

    }

    interface ProfileView {
        /**
         * Gets exactly one of the two arguments non-null: the profile on success, or the error
         * with a null profile on failure.
         */
        void profileLoaded(Profile profile, Throwable e);
    }
}
