/*
 * Declares a singleton-scoped component that injects a search activity using only AdsModule's
 * bindings.
 */
package com.velvotia.neo.main.search.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.main.search.SearchNewsActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AdsModule.class)
public interface SearchAdsComponent {

    void inject(SearchNewsActivity searchNewsActivity);


}
