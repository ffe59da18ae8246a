/*
 * Asks the repo for the menu and hands the rows or the error to the view; every request's
 * subscription is kept so destroy can cancel any still running.
 */
package com.velvotia.neo.main.menu.presenter;

import com.velvotia.neo.general.utils.MemberType;
import com.velvotia.neo.main.menu.repo.MenuRepo;

import java.util.HashSet;

import rx.Subscription;

public class MenuPresenterImpl implements MenuContracts.MenuPresenter {

    private final MenuRepo menuRepo;
    private MenuContracts.MenuView menuView;
    /**
     * Grows by one per loadMenu call and is emptied only by destroy, so finished subscriptions
     * stay here until then.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public MenuPresenterImpl(MenuRepo menuRepo, MenuContracts.MenuView menuView) {
        this.menuRepo = menuRepo;
        this.menuView = menuView;
    }

    /**
     * The endpoint takes no member type, so every member type gets the same menu.
     */
    @Override
    public void loadMenu(MemberType memberType) {
        subscriptions.add(menuRepo.getMenuResponses()
                .subscribe(
                        menuListitem -> menuView.menuLoaded(menuListitem.getItems(), null),
                        e -> menuView.menuLoaded(null, e)));
    }

    @Override
    public void destroy() {
        for (Subscription subscription : subscriptions) {
            // Skips subscriptions already ended by completion or error.
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
        // Clearing makes a second destroy do nothing and releases the subscriptions.
        subscriptions.clear();
    }
}
