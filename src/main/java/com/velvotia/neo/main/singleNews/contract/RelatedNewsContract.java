/*
 * The presenter requests news related to an id and a key, and the view receives an ArrayList of
 * News paired with a Throwable.
 */
package com.velvotia.neo.main.singleNews.contract;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

public class RelatedNewsContract {


    public interface RelatedNewsView {

        void relatedNewsLoaded(ArrayList<News> newsList, Throwable t);
    }

    public interface RelatedNewsLoaderPresenter{
        void loadRelatedNews(long ID,String key);
        void destroy();
    }
}
