/*
 * Declares the singleton-scoped component that takes a PinVerifyModule and injects a
 * PinVerifyFragment. The scope makes the module's @Singleton presenter live as long as one
 * component instance.
 */
package com.velvotia.neo.main.account.pinVerification.di.component;

import com.velvotia.neo.main.account.pinVerification.PinVerifyFragment;
import com.velvotia.neo.main.account.pinVerification.di.module.PinVerifyModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(modules = {PinVerifyModule.class})

public interface PinVerifyComponent {

    void inject(PinVerifyFragment generalFragment);

}
