/*
 * Declares the register-flow component over RegisterModule and UserModule, with one inject
 * overload per screen. The @Singleton scope is what lets @Singleton provider methods be cached
 * once per component instance.
 */
package com.velvotia.neo.main.account.register.di.component;

import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.account.NeedActivationFragment;
import com.velvotia.neo.main.account.loginPremium.NeedPremiumActivation;
import com.velvotia.neo.main.account.register.RegisterFragment;
import com.velvotia.neo.main.account.register.di.module.RegisterModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {RegisterModule.class, UserModule.class})
public interface RegisterComponent {
    void inject(RegisterFragment Fragment);

    void inject(NeedActivationFragment needActivationFragment);

    void inject(NeedPremiumActivation needPremiumActivation);
}
