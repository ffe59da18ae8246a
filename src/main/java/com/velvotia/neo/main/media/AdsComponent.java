/*
 * Declares the dependency graph that supplies ShowMediaActivity with its ads presenter from
 * AdsModule.
 */
package com.velvotia.neo.main.media;

import com.velvotia.neo.general.di.module.AdsModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AdsModule.class)
public interface AdsComponent {
    void inject(ShowMediaActivity target);
}
