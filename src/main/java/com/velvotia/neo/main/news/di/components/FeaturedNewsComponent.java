/*
 * Declares the singleton-scoped injector that fills NewsFragment's presenters from the first-page,
 * user and ads modules, one shared presenter of each type per component instance.
 */
package com.velvotia.neo.main.news.di.components;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.news.NewsFragment;
import com.velvotia.neo.main.news.di.modules.FirstPageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {FirstPageModule.class, UserModule.class, AdsModule.class})
public interface FeaturedNewsComponent {
    void inject(NewsFragment newsFragment);
}
