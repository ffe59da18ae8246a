/*
 * Declares the singleton-scoped component that DaggerSingleNewsComponent implements; it lists the
 * same three modules and exposes only an inject method for SingleNewsFragment.
 */
package com.velvotia.neo.main.singleNews.di.component;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * single news component
 */
@Singleton
@Component(modules = {FavoriteModule.class, SingleNewsModule.class, UserModule.class})
public interface SingleNewsComponent {
    void inject(SingleNewsFragment singleNewsFragment);
}
