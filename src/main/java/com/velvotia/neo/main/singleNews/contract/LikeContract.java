/*
 * Declares both sides of liking a news item. The presenter sends like and unlike requests keyed by
 * news id, user id, news type and auth code. The view receives a LikeResponse paired with a
 * Throwable.
 */
package com.velvotia.neo.main.singleNews.contract;

import com.velvotia.neo.main.singleNews.repo.model.LikeResponse;

public class LikeContract {


    public interface LikeView {

        void likesLoaded(LikeResponse likeResponse, Throwable t);

        void unlikeLoaded(LikeResponse likeResponse, Throwable t);
    }

    public interface LikePresenter {

        void setLike(long newsId, String userId, String newsType, String authCode);

        void setUnLike(long newsId, String userId, String newsType, String authCode);

        void destroy();
    }
}
