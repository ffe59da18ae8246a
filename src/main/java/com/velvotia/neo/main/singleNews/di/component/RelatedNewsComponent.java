/*
 * Declares a singleton-scoped component over the user, favorite and single-news modules whose only
 * member injects presenters into a SingleNewsFragment.
 */
package com.velvotia.neo.main.singleNews.di.component;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Related news component
 */
@Singleton
@Component(modules = {UserModule.class, FavoriteModule.class , SingleNewsModule.class})
public interface RelatedNewsComponent {
    void inject(SingleNewsFragment singleNewsFragment);
}
