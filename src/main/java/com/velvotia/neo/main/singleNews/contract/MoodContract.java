/*
 * The presenter sends a mood type for a news id with an auth code, and the view receives a Mood
 * paired with a Throwable.
 */
package com.velvotia.neo.main.singleNews.contract;

import com.velvotia.neo.general.model.newsModel.Mood;

public class MoodContract {
    public interface MoodView{

        void moodSet(Mood moodResult, Throwable t);

    }

    public interface MoodPresenter {

         void setMood(long newsId, String authCode, String moodType);

         void destroy();

    }
}
