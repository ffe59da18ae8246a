/*
 * Implements IntroductionComponent. The builder takes a required UserModule, initialize wraps the
 * module's presenter factory in a memoizing provider, and inject writes that presenter into a
 * fragment. Builder.userModule must be called before build.
 */
package com.velvotia.neo.introduction.di.component;

import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvideUserStatusPresenterFactory;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.introduction.IntroductionFragment;
import com.velvotia.neo.introduction.IntroductionFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIntroductionComponent implements IntroductionComponent {
    private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

    private DaggerIntroductionComponent(UserModule userModule) {
        initialize(userModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final UserModule userModule) {
        // DoubleCheck makes the first get() create the presenter, and every later get() on this
        // component returns that same one. A new component starts with a new provider.
        this.provideUserStatusPresenterProvider = DoubleCheck.provider(UserModule_ProvideUserStatusPresenterFactory.create(userModule));
    }

    @Override
    public void inject(IntroductionFragment fragment) {
        injectIntroductionFragment(fragment);
    }

    private IntroductionFragment injectIntroductionFragment(IntroductionFragment instance) {
        IntroductionFragment_MembersInjector.injectUserPresenter(instance, provideUserStatusPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private UserModule userModule;

        private Builder() {
        }

        public Builder userModule(UserModule userModule) {
            // Null is rejected here at once, and build() throws if userModule was never set.
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        public IntroductionComponent build() {
            Preconditions.checkBuilderRequirement(userModule, UserModule.class);
            return new DaggerIntroductionComponent(userModule);
        }
    }
}
