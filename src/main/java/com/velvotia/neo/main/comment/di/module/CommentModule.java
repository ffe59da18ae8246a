/*
 * Dagger module that holds the context and comment view passed to its constructor. Its one
 * provider builds a CommentRepo over a Retrofit CommentService rooted at the API URL, then pairs
 * that repo with the view in a CommentPresenterImp.
 */
package com.velvotia.neo.main.comment.di.module;

import android.content.Context;

import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.comment.CommentContract;
import com.velvotia.neo.main.comment.presenter.CommentPresenterImp;
import com.velvotia.neo.main.comment.repo.CommentRepo;
import com.velvotia.neo.main.comment.repo.CommentService;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.HttpUrl;

@dagger.Module
public class CommentModule {


    private CommentContract.CommentView view;
    private Context context;

    public CommentModule(Context context, CommentContract.CommentView view) {
        this.context = context;
        this.view = view;

    }

    @Singleton
    @Provides
    public CommentContract.CommentPresenter provideCommentPresenter() {
        // A new Retrofit service is created each time this method runs; the component's
        // DoubleCheck wrapper limits that to once per component.
        CommentRepo repo = new CommentRepo(
                RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), context)
                        .create(CommentService.class));
        return new CommentPresenterImp(this.view, repo);
    }

}
