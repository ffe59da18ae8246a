/*
 * Builds the two first-page news presenters, each over a fresh NewsRepo backed by a Retrofit
 * NewsService for the API URL from UrlUtils, and supplies them under distinct @Named qualifiers.
 * Which view the module holds depends on the constructor used, and each provider hands only its
 * own view field to its presenter.
 */
package com.velvotia.neo.main.news.di.modules;

import android.content.Context;

import com.velvotia.neo.general.repo.newsRepo.NewsRepo;
import com.velvotia.neo.general.repo.newsRepo.NewsService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.news.contract.FeaturedNewsContract;
import com.velvotia.neo.main.news.contract.NewsContract;
import com.velvotia.neo.main.news.presenter.FeaturedNewsPresenterImpl;
import com.velvotia.neo.main.news.presenter.NewsLoaderPresenterImpl;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;

@dagger.Module
public class FirstPageModule {
    private Context context;
    private FeaturedNewsContract.FeaturedNewsView featuredNewsView;
    private NewsContract.NewsView newsView;

    /**
     * Sets only featuredNewsView; newsView stays null for a module built this way.
     */
    public FirstPageModule(FeaturedNewsContract.FeaturedNewsView featuredNewsView, Context context) {
        this.context = context;
        this.featuredNewsView = featuredNewsView;
    }

    /**
     * Sets only newsView; featuredNewsView stays null.
     */
    public FirstPageModule(NewsContract.NewsView newsView, Context context) {
        this.context = context;
        this.newsView = newsView;
    }

    @Provides
    @Named("NEWS_API")
    @Singleton
    public NewsContract.NewsLoaderPresenter provideNewsLoaderPresenter() {
        // A new Retrofit service is created on every call; the component's caching provider limits
        // this to one call per component.
        NewsService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context)
                .create(NewsService.class);
        NewsRepo repo = new NewsRepo(service);
        return new NewsLoaderPresenterImpl(repo, newsView);
    }

    @Provides
    @Named("FEATURED_API")
    @Singleton
    public FeaturedNewsContract.FeaturedNewsLoaderPresenter provideFeaturedNewsPresenter() {
        NewsService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context)
                .create(NewsService.class);
        NewsRepo repo = new NewsRepo(service);
        return new FeaturedNewsPresenterImpl(repo, featuredNewsView);
    }
}
