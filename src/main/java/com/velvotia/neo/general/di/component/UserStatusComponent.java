/*
 * Dagger component declaring one singleton-scoped graph built from UserModule, with an inject
 * method that takes a UserStatusView.
 */
package com.velvotia.neo.general.di.component;

import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.presenters._UserStatusContracts;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {UserModule.class})
public interface UserStatusComponent {
    void inject(_UserStatusContracts.UserStatusView userStatusView);
}
