/*
 * Dagger component, built on AboutModule, whose one entry point fills the injectable members of an
 * AboutActivity.
 */
package com.velvotia.neo.main.about.di.component;

import com.velvotia.neo.main.about.AboutActivity;
import com.velvotia.neo.main.about.di.module.AboutModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AboutModule.class})
public interface AboutComponent {
    void inject(AboutActivity aboutActivity);

}
