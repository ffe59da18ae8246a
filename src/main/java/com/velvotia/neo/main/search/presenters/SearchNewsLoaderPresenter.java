/*
 * Runs news searches for a view and reports each outcome through one callback. When online,
 * loadSearchedNews subscribes to the repository's search and keeps the subscription. When offline,
 * it reports a "no_connection" error at once. destroy unsubscribes every stored subscription that
 * is still active, so callbacks stop reaching a torn-down view.
 */
package com.velvotia.neo.main.search.presenters;

import com.velvotia.neo.main.search.repo.SearchNewsRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class SearchNewsLoaderPresenter implements _SearchNewsContracts.SearchPresenter {


    private SearchNewsRepo searchNewsRepo;
    private _SearchNewsContracts.SearchNewsView view;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public SearchNewsLoaderPresenter(_SearchNewsContracts.SearchNewsView views,SearchNewsRepo repo) {
        this.searchNewsRepo = repo;
        this.view = views;
    }


    @Override
    public void loadSearchedNews(boolean connected,String query, String authCode, int page, long from, long to, int categoryId) {
        if(connected) {
            // The callback gets either a list with a null error or a null list with the error,
            // never both.
            subscriptions.add(searchNewsRepo.searchedNews(query, authCode, page, from, to, categoryId)
                    .subscribe(newsModels -> view.newsSearchLoaded(newsModels, null)
                            , e -> view.newsSearchLoaded(null, e)));
        }else{
            view.newsSearchLoaded(null,new Throwable("no_connection"));
        }
    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                if (!s.isUnsubscribed()) s.unsubscribe();
            }
        }
    }

}
