/*
 * Builds the five presenters of the single-news screen from views and a Context handed in once at
 * construction. Every provide method follows the same path: it asks RetrofitProvider for a
 * Retrofit on the API URL from UrlUtils, creates the matching service interface from it, wraps
 * that service in a repo, and pairs the repo with the stored view in a new presenter. No Retrofit
 * or repo is shared between methods, so each presenter gets its own. Because the methods are
 * @Singleton, the component calls each at most once, and the presenter it gets keeps the view
 * given here.
 */
package com.velvotia.neo.main.singleNews.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.singleNews.contract.LikeContract;
import com.velvotia.neo.main.singleNews.contract.MoodContract;
import com.velvotia.neo.main.singleNews.contract.PollContract;
import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;
import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;
import com.velvotia.neo.main.singleNews.presenter.LikePresenterImpl;
import com.velvotia.neo.main.singleNews.presenter.MoodPresenterImpl;
import com.velvotia.neo.main.singleNews.presenter.PollPresenterImpl;
import com.velvotia.neo.main.singleNews.presenter.RelatedNewsLoaderPresenterImple;
import com.velvotia.neo.main.singleNews.presenter.SingleNewsLoaderPresenter;
import com.velvotia.neo.main.singleNews.repo.LikeRepo;
import com.velvotia.neo.main.singleNews.repo.LikeService;
import com.velvotia.neo.main.singleNews.repo.MoodRepo;
import com.velvotia.neo.main.singleNews.repo.MoodService;
import com.velvotia.neo.main.singleNews.repo.PollNetService;
import com.velvotia.neo.main.singleNews.repo.PollRepo;
import com.velvotia.neo.main.singleNews.repo.RelatedNewsRepo;
import com.velvotia.neo.main.singleNews.repo.RelatedNewsService;
import com.velvotia.neo.main.singleNews.repo.SingleNewsRepo;
import com.velvotia.neo.main.singleNews.repo.SingleNewsService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * SingleNewsModule
 */
@Module
public class SingleNewsModule {
    /**
     * The views and the Context are kept only so the provide methods can pass them to presenters
     * and to RetrofitProvider; they are assigned in the constructor and not changed anywhere in
     * this class.
     */
    private SingleNewsContract.SingleNewsView snViews ;
    private Context ctx ;
    private final RelatedNewsContract.RelatedNewsView rview;
    private MoodContract.MoodView moodView;
    private LikeContract.LikeView likeView;
    private PollContract.PollView pollView ;


    /**
     * constructor
     * @param ctx
     */
    public SingleNewsModule(SingleNewsContract.SingleNewsView snViews,
                            RelatedNewsContract.RelatedNewsView rview,
                            LikeContract.LikeView likeView,
                            MoodContract.MoodView moodView,
                            PollContract.PollView pollView,
                            Context ctx){

        // Values are stored as given; they are first used when the component asks for each
        // presenter, not here.
        this.ctx = ctx ;
        this.snViews = snViews ;
        this.moodView = moodView;
        this.rview = rview;
        this.likeView=likeView;
        this.pollView = pollView ;
    }

    @Provides
    @Singleton
    public SingleNewsContract.NewsLoaderPresenter provideSingleNewsPresenter(){
        // The API URL is read and parsed on each call, so its value is taken when this presenter
        // is first requested, and every provide method repeats this step to get its own Retrofit.
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx);
        SingleNewsService singleNewsService = retrofit.create(SingleNewsService.class);

        SingleNewsRepo repo = new SingleNewsRepo(singleNewsService);
        return new SingleNewsLoaderPresenter(snViews, repo);
    }

    @Provides
    @Singleton
    public RelatedNewsContract.RelatedNewsLoaderPresenter provideRelatedNewsPresenter(){
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx);
        RelatedNewsService relatedNewsService = retrofit.create(RelatedNewsService.class);

        RelatedNewsRepo relatedNewsRepo  = new RelatedNewsRepo(relatedNewsService);
        return new RelatedNewsLoaderPresenterImple(rview, relatedNewsRepo);
    }

    @Provides
    @Singleton
    public LikeContract.LikePresenter provideLikePresenter(){
            Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx);
            LikeService likeService = retrofit.create(LikeService.class);

            LikeRepo likeRepo = new LikeRepo(likeService);
            return new LikePresenterImpl(likeView,likeRepo);
    }

    @Provides
    @Singleton
    public MoodContract.MoodPresenter provideMoodPresenter(){
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx);
        MoodService moodService = retrofit.create(MoodService.class);

        // MoodRepo is the only repo given an extra leading argument, a fixed string literal, ahead
        // of its service.
        MoodRepo moodRepo = new MoodRepo("flavor" , moodService);
        return new MoodPresenterImpl(moodView, moodRepo);
    }

    @Provides
    @Singleton
    public PollContract.PollPresenter providePollPresenter(){
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), ctx);
        PollNetService pollNetService = retrofit.create(PollNetService.class);

        PollRepo pollRepo = new PollRepo(pollNetService);

        // Unlike the other presenters, which take the view first, this one takes the repo first
        // and the view second.
        return new PollPresenterImpl(pollRepo,pollView);
    }
}
