/*
 * Builds the ads dependency graph for ShowMediaActivity: a Builder must be given an AdsModule,
 * build wraps the module's presenter factory in a DoubleCheck provider, and inject hands that
 * presenter to the activity's field. Because DoubleCheck caches its first result, every inject on
 * one component instance gets the same presenter, while a new component, as built in each
 * onCreate, makes a new one.
 */
package com.velvotia.neo.main.media;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.AdsModule_ProvideAdsPresenterFactory;
import com.velvotia.neo.general.presenters._AdsContracts;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerAdsComponent implements AdsComponent {
    private Provider<_AdsContracts.AdsPresenter> provideAdsPresenterProvider;

    private DaggerAdsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.provideAdsPresenterProvider =
                DoubleCheck.provider(AdsModule_ProvideAdsPresenterFactory.create(builder.adsModule));
    }

    @Override
    public void inject(ShowMediaActivity target) {
        injectShowMediaActivity(target);
    }

    private ShowMediaActivity injectShowMediaActivity(ShowMediaActivity instance) {
        ShowMediaActivity_MembersInjector.injectAdvertisementPresenter(
                instance, provideAdsPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private AdsModule adsModule;

        private Builder() {}

        public Builder adsModule(AdsModule adsModule) {
            // Passing null throws at once, and build throws if this method was never called.
            this.adsModule = Preconditions.checkNotNull(adsModule);
            return this;
        }

        public AdsComponent build() {
            Preconditions.checkBuilderRequirement(adsModule, AdsModule.class);
            return new DaggerAdsComponent(this);
        }
    }
}
