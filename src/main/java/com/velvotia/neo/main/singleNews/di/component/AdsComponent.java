/*
 * Component contract that fills SingleNewsActivity from AdsModule. Because of @Singleton, each
 * binding is held as one instance per component.
 */
package com.velvotia.neo.main.singleNews.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AdsModule.class)
public interface AdsComponent {

    void inject(SingleNewsActivity singleNewsActivity);

}
