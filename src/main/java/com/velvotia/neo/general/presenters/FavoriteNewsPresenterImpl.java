/*
 * Loads a page of the user's favorite news, and adds or removes one favorite by id, through
 * FavoriteRepo. Each outcome goes to the view, with the other argument null. After a successful
 * add or remove, it also posts a BookmarkChangedItem with the news id and true or false on the
 * RxBus singleton, so other subscribers learn of the change. Failures post nothing. Every
 * Subscription is kept in a set so destroy can cancel the live ones.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.favoriteRepo.FavoriteRepo;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.main.news.repo.model.BookmarkChangedItem;

import java.util.HashSet;

import rx.Subscription;

public class FavoriteNewsPresenterImpl implements _FavoriteContracts.FavoriteNewsPresenter {
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private _FavoriteContracts.FavoriteView favoriteView;
    private FavoriteRepo favoriteRepo;

    public FavoriteNewsPresenterImpl(_FavoriteContracts.FavoriteView favoriteView, FavoriteRepo favoriteRepo) {
        this.favoriteView = favoriteView;
        this.favoriteRepo = favoriteRepo;
    }

    @Override
    public void loadFavorites(int page, String sort, String filter, String userToken) {
        subscriptions.add(favoriteRepo.getFavoriteNews(page, userToken)
                .subscribe(favoriteList -> {
                    favoriteView.favoriteNewsLoaded(favoriteList, null);
                }, error -> {
                    favoriteView.favoriteNewsLoaded(null, error);
                }));
    }

    @Override
    public void setFavorite(long newsId, String sort, String filter, String userToken) {
        subscriptions.add(favoriteRepo.setFavorite(newsId, userToken)
                .subscribe(favoriteResponse -> {
                    favoriteView.favoriteAddResponse(favoriteResponse, null);
                    // The bus post follows the view callback and happens only on success, so a
                    // failed add leaves other listeners unaware.
                    RxBus.getInstance().post(new BookmarkChangedItem(newsId, true));
                }, error -> favoriteView.favoriteAddResponse(null, error)));
    }

    @Override
    public void deleteFavorite(long newsId, String sort, String filter, String userToken) {
        subscriptions.add(favoriteRepo.removeFavorite(newsId, userToken)
                .subscribe(favoriteResponse -> {
                    favoriteView.favoriteRemoveResponse(favoriteResponse, null);
                    // For example, removing news 42 posts BookmarkChangedItem(42, false), while
                    // adding it posts (42, true).
                    RxBus.getInstance().post(new BookmarkChangedItem
                            (newsId, false));

                }, error -> favoriteView.favoriteRemoveResponse(null, error)));
    }

    @Override
    public void destroy() {
        // Unsubscribes only the subscriptions not already ended; entries stay in the set.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
}
