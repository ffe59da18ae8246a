/*
 * Builds the ads component from a required AdsModule and injects SingleNewsActivity with an ads
 * presenter. The builder holds the module until build, which rejects a missing module. The
 * constructor then wraps the module's factory in DoubleCheck, so every inject on one component
 * instance sets the same presenter.
 */
package com.velvotia.neo.main.singleNews.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.AdsModule_ProvideAdsPresenterFactory;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdsComponent implements AdsComponent {
  private Provider<_AdsContracts.AdsPresenter> provideAdsPresenterProvider;

  private DaggerAdsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideAdsPresenterProvider =
        DoubleCheck.provider(AdsModule_ProvideAdsPresenterFactory.create(builder.adsModule));
  }

  @Override
  public void inject(SingleNewsActivity singleNewsActivity) {
    injectSingleNewsActivity(singleNewsActivity);
  }

  /**
   * Returns the instance, but inject discards it. The first get here is the call that creates the
   * presenter.
   */
  private SingleNewsActivity injectSingleNewsActivity(SingleNewsActivity instance) {
    SingleNewsActivity_MembersInjector.injectAdvertisementPresenter(
        instance, provideAdsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AdsModule adsModule;

    private Builder() {}

    public AdsComponent build() {
      // Checked at build time rather than at the first inject, so a forgotten adsModule call fails
      // with IllegalStateException before any activity is touched.
      if (adsModule == null) {
        throw new IllegalStateException(AdsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdsComponent(this);
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }
  }
}
