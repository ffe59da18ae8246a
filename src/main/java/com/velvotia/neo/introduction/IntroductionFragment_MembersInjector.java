/*
 * Assigns the Dagger-provided status presenter to IntroductionFragment.userPresenter.
 * injectMembers takes one presenter from the provider per call and passes it to the static
 * injectUserPresenter, which the component also calls directly with its own provider's value. The
 * field is set by direct assignment, so it must stay non-private and in this package.
 */
package com.velvotia.neo.introduction;

import com.velvotia.neo.general.presenters._UserStatusContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroductionFragment_MembersInjector implements MembersInjector<IntroductionFragment> {
    private final Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider;

    public IntroductionFragment_MembersInjector(Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider) {
        this.userPresenterProvider = userPresenterProvider;
    }

    public static MembersInjector<IntroductionFragment> create(Provider<_UserStatusContracts.UserStatusPresenter> userPresenterProvider) {
        return new IntroductionFragment_MembersInjector(userPresenterProvider);
    }

    @Override
    public void injectMembers(IntroductionFragment instance) {
        injectUserPresenter(instance, userPresenterProvider.get());
    }

    public static void injectUserPresenter(IntroductionFragment instance, _UserStatusContracts.UserStatusPresenter userPresenter) {
        instance.userPresenter = userPresenter;
    }
}
