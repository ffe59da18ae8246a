/*
 * Implements AboutComponent by keeping the AboutModule it was built with. On each inject call it
 * asks that module for a presenter and writes it into the activity through the activity's members
 * injector. The nested Builder must be given a non-null module before build, or build fails.
 */
package com.velvotia.neo.main.about.di.component;

import com.velvotia.neo.main.about.AboutActivity;
import com.velvotia.neo.main.about.AboutActivity_MembersInjector;
import com.velvotia.neo.main.about.di.module.AboutModule;
import com.velvotia.neo.main.about.di.module.AboutModule_ProvideAboutPresenterFactory;

import dagger.internal.Preconditions;

public final class DaggerAboutComponent implements AboutComponent {
  private final AboutModule aboutModule;

  private DaggerAboutComponent(AboutModule aboutModuleParam) {
    this.aboutModule = aboutModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    injectAboutActivity(aboutActivity);
  }

  private AboutActivity injectAboutActivity(AboutActivity instance) {
    // Nothing is cached, so every injection calls provideAboutPresenter again and each activity
    // gets a new presenter and repository.
    AboutActivity_MembersInjector.injectAboutPresenter(instance, AboutModule_ProvideAboutPresenterFactory.proxyProvideAboutPresenter(aboutModule));
    return instance;
  }

  public static final class Builder {
    private AboutModule aboutModule;

    private Builder() {
    }

    public Builder aboutModule(AboutModule aboutModule) {
      this.aboutModule = Preconditions.checkNotNull(aboutModule);
      return this;
    }

    public AboutComponent build() {
      Preconditions.checkBuilderRequirement(aboutModule, AboutModule.class);
      return new DaggerAboutComponent(aboutModule);
    }
  }
}
