package com.velvotia.neo.main.comment.repo;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.main.comment.model.CommentResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

//retrofit API interfaces
public interface CommentService {

    //get comments of a news
    @GET("useraction/v1/comment/{page}")
    Observable<ArrayList<CommentResponse>> getNewsComments(@Path("page") int page,
                                                         @Query("post_id") int newsId);

    //get comments of a comment
    @GET("useraction/v1/comment/{page}")
    Observable<ArrayList<CommentResponse>> getNewsCommentReplies(@Path("page") int page,
                                                               @Query("comment_id") int commentId,
                                                               @Query("post_id") int newsId);

    //Send one news comment
    @FormUrlEncoded
    @POST("useraction/v1/comment")
    Observable<ResultResponse> sendNewsComments(@Query("post_id") int newsId,
                                           @Query("auth_code") String authCode,
                                           @Field("content") String content);


    //Send an anonymous user comment
    @POST("useraction/v1/comment")
    @FormUrlEncoded
    Observable<ResultResponse> sendNewsAnonymousComments(@Query("post_id") int newsId,
                                                    @Query("name") String name,
                                                    @Query("email") String email,
                                                    @Field("content") String content);


    //Reply a comment
    @FormUrlEncoded
    @POST("useraction/v1/comment")
    Observable<ResultResponse> sendNewsCommentReply(@Query("post_id") int newsId,
                                               @Query("comment_id") int commentId,
                                               @Query("auth_code") String auth_code,
                                               @Field("content") String content);

    //An anonymous reply to a comment
    @FormUrlEncoded
    @POST("useraction/v1/comment")
    Observable<ResultResponse> sendNewsAnonymousCommentReply(@Query("post_id") int newsId,
                                                        @Query("comment_id") int commentId,
                                                        @Query("name") String name,
                                                        @Query("email") String email,
                                                        @Field("content") String content);


}
