/*
 * Loads the bottom sheet's category list from MenuRepo and passes it to the view. getCategories
 * subscribes to the repo's stream. For each MenuListitem it forwards the items with a null error,
 * and on failure it passes a null list with the throwable.
 */
package com.velvotia.neo.main.search.categorybottomsheet.presenter;

import com.velvotia.neo.main.menu.repo.MenuNetServices;
import com.velvotia.neo.main.menu.repo.MenuRepo;
import com.velvotia.neo.main.menu.repo.model.MenuListitem;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class CategoryBottomsheetPresenterImp implements CategoryBottomsheetContract.CategoryBottomsheetPresenter {
    private CategoryBottomsheetContract.CategoryBottomsheetView view;
    private MenuRepo menuRepo;
    private MenuNetServices api;
    private Subscription subscribers = Subscriptions.empty();

    public CategoryBottomsheetPresenterImp(MenuRepo menuRepo, CategoryBottomsheetContract.CategoryBottomsheetView view) {
        this.menuRepo = menuRepo;
        this.view = view;
    }

    @Override
    public void getCategories() {
        // Each emission calls showCategories. No scheduler is set here, so the callbacks run on
        // whatever thread the repo's stream emits on.
        menuRepo.getMenuResponses().subscribe(new Action1<MenuListitem>() {
            @Override
            public void call(MenuListitem menuListitem) {
                view.showCategories((menuListitem.getItems()), null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.showCategories(null, throwable);
            }
        });
    }
}
