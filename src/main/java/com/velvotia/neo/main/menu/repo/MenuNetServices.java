/*
 * Retrofit service for the drawer menu: one GET relative to the API base URL.
 */
package com.velvotia.neo.main.menu.repo;

import com.velvotia.neo.main.menu.repo.model.MenuListitem;

import retrofit2.http.GET;

import rx.Observable;

public interface MenuNetServices {

    @GET("application/v1/menu")
    Observable<MenuListitem> getMenu();
}
