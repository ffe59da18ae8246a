/*
 * Declares the favorite-news view, which has one callback per operation, each carrying a result or
 * a Throwable. It also declares the presenter that pages through favorites, adds or removes one by
 * news id, and cancels pending work.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;

public class _FavoriteContracts {

    public interface FavoriteView {
        void favoriteNewsLoaded(ArrayList<News> newsList, Throwable t);

        void favoriteAddResponse(ResultResponse ResultResponse, Throwable t);

        void favoriteRemoveResponse(ResultResponse ResultResponse, Throwable t);
    }

    public interface FavoriteNewsPresenter {

        void loadFavorites(int page, String UID, String keyWord, String method);

        void setFavorite(long newID, String UID, String keyWord, String method);

        void deleteFavorite(long newID, String UID, String keyWord, String method);

        void destroy();
    }
}
