/*
 * Declares the injector that fills MenuFragment's fields from MenuModule, built from exactly that
 * one module.
 */
package com.velvotia.neo.main.menu.di.component;

import com.velvotia.neo.main.menu.MenuFragment;
import com.velvotia.neo.main.menu.di.module.MenuModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {MenuModule.class})
public interface MenuComponent {
    void inject(MenuFragment menuFragment);
}
