/*
 * The presenter fetches vote results or adds a text vote by poll id, and the view gets each
 * outcome with a Throwable. The nested interfaces are implicitly public.
 */
package com.velvotia.neo.main.singleNews.contract;

import com.velvotia.neo.main.singleNews.repo.model.PollVoteResult;
import com.velvotia.neo.main.singleNews.repo.model.Result;

public interface PollContract {

    interface PollView{

        void pollVoteResultLoaded(PollVoteResult pollVoteResult ,Throwable t);

        void voteAddedToPoll(Result result , Throwable t);

    }

    interface PollPresenter{

        void getPollVoteResult(long pollID);

        void addVoteToPoll(long pollID,String voteText);

        void destroy();



    }
}
