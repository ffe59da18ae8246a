/*
 * Declares the singleton-scoped injector that fills NewsSimpleListFragment with presenters from
 * the favorite, first-page and user modules, one shared presenter of each type per component
 * instance.
 */
package com.velvotia.neo.main.news.di.components;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.news.NewsSimpleListFragment;
import com.velvotia.neo.main.news.di.modules.FirstPageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {FavoriteModule.class, FirstPageModule.class, UserModule.class})
public interface AllNewsComponent {
    void inject(NewsSimpleListFragment newsSimpleListFragment);
}
