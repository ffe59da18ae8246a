/*
 * Supplies the search presenter for the search component. The module holds the view and context
 * given at construction. The provide method uses the context to build a Retrofit client for the
 * API base URL, creates the search service from it, wraps the service in a repository and passes
 * the repository and the view to a new loader presenter.
 */
package com.velvotia.neo.main.search.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.search.presenters.SearchNewsLoaderPresenter;
import com.velvotia.neo.main.search.presenters._SearchNewsContracts;
import com.velvotia.neo.main.search.repo.SearchNewsRepo;
import com.velvotia.neo.main.search.repo.SearchNewsService;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@dagger.Module
public class SearchNewsModule {

    private Context ctx;
    private _SearchNewsContracts.SearchNewsView snViews;

    public SearchNewsModule(_SearchNewsContracts.SearchNewsView views, Context ctx) {
        this.ctx = ctx;
        this.snViews = views;
    }


    @Provides
    @Singleton
    @Named("SEARCH")
    public _SearchNewsContracts.SearchPresenter provideSearchNewsPresenter() {

        // HttpUrl.parse yields null for a malformed URL string, so getApiUrl must return a full
        // http or https base URL.
        SearchNewsService searchNewsService = RetrofitProvider.provideRetrofit(HttpUrl.parse(
                UrlUtils.getApiUrl()), ctx).create(SearchNewsService.class);
        SearchNewsRepo newsRepo = new SearchNewsRepo(searchNewsService);
        return new SearchNewsLoaderPresenter(snViews, newsRepo);
    }

}
