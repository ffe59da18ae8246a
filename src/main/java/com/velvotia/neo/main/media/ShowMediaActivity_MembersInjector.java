/*
 * Assigns the ads presenter to ShowMediaActivity's advertisementPresenter field. injectMembers
 * pulls a presenter from the provider given to create, while the static
 * injectAdvertisementPresenter takes one directly, which is how DaggerAdsComponent uses it.
 */
package com.velvotia.neo.main.media;

import com.velvotia.neo.general.presenters._AdsContracts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowMediaActivity_MembersInjector implements MembersInjector<ShowMediaActivity> {
    private final Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider;

    public ShowMediaActivity_MembersInjector(Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
        this.advertisementPresenterProvider = advertisementPresenterProvider;
    }

    public static MembersInjector<ShowMediaActivity> create(Provider<_AdsContracts.AdsPresenter> advertisementPresenterProvider) {
        return new ShowMediaActivity_MembersInjector(advertisementPresenterProvider);
    }

    @Override
    public void injectMembers(ShowMediaActivity instance) {
        injectAdvertisementPresenter(instance, advertisementPresenterProvider.get());
    }

    public static void injectAdvertisementPresenter(ShowMediaActivity instance, _AdsContracts.AdsPresenter advertisementPresenter) {
        // Works only because the field is package-private and this class shares the activity's
        // package.
        instance.advertisementPresenter = advertisementPresenter;
    }
}
