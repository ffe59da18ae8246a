/*
 * Dagger component interface for a singleton-scoped graph built from the user, favorite and ads
 * modules; its one method fills a BookmarkedFragment's injected presenter fields.
 */
package com.velvotia.neo.main.bookmark.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.main.bookmark.BookmarkedFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {UserModule.class, FavoriteModule.class, AdsModule.class})
public interface BookmarksComponent {
    void inject(BookmarkedFragment fragment);
}
