/*
 * Declares a singleton-scoped component that combines search, user and favorite module bindings;
 * its one inject method fills a search fragment's presenter fields.
 */
package com.velvotia.neo.main.search.di.component;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.search.SearchNewsFragment;
import com.velvotia.neo.main.search.di.module.SearchNewsModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {SearchNewsModule.class, UserModule.class, FavoriteModule.class})
public interface SearchNewsComponent {

    void inject(SearchNewsFragment fragment);

}
