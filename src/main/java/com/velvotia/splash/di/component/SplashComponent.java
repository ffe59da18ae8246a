/*
 * Injection interface for SplashResolver, wired from SplashModule; build it via
 * DaggerSplashComponent.builder().
 */
package com.velvotia.splash.di.component;

import com.velvotia.splash.SplashResolver;
import com.velvotia.splash.di.module.SplashModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {SplashModule.class})
public interface SplashComponent {
    void inject(SplashResolver ownerFragment);
}
