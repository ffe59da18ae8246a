package com.velvotia.neo.main.menu.repo;

import com.velvotia.neo.main.menu.repo.model.MenuListitem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MenuRepo {

    private MenuNetServices menuApi;

    public MenuRepo(MenuNetServices menuApi) {
        this.menuApi = menuApi;
    }

    /**
     * The request runs on the IO scheduler and the result arrives on the main thread, so it is
     * always delivered after the call returns and subscribers may touch views.
     */
    public Observable<MenuListitem> getMenuResponses() {
        // Cold: nothing is sent until subscribe, and each subscribe sends its own request.
        return menuApi.getMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
