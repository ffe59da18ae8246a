/*
 * The presenter loads one news item by an int id with a user id and auth code, or a named page
 * with an auth code. The view's only callback takes a News and a Throwable.
 */
package com.velvotia.neo.main.singleNews.contract;

import com.velvotia.neo.general.model.newsModel.News;

public class SingleNewsContract {


    public interface SingleNewsView {

        void singleNewsLoaded(News news,Throwable t);


    }

    public interface NewsLoaderPresenter{

        void loadSingleNewsData(int newsId,String userId,String authCode);

        void loadPageWithAuthCode(String pageName, String authCode);


        void destroy();
    }
}
