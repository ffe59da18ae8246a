/*
 * Dagger component, scoped @Singleton and built from UserModule, whose one method injects
 * IntroductionFragment's presenter.
 */
package com.velvotia.neo.introduction.di.component;

import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.introduction.IntroductionFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {UserModule.class})
public interface IntroductionComponent {
    void inject(IntroductionFragment fragment);
}
