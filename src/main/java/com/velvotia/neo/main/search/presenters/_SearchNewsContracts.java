/*
 * Pairs the search view, which receives results or an error through one callback, with the
 * presenter that starts searches and later releases them.
 */
package com.velvotia.neo.main.search.presenters;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

public class _SearchNewsContracts {


    public interface SearchNewsView {

        void newsSearchLoaded(ArrayList<News> newsList, Throwable throwable);

    }


    public interface SearchPresenter {

        void loadSearchedNews(boolean connected,String query, String authCode, int page, long from, long to, int categoryId);

        void destroy();

    }

}
