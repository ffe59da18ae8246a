package com.velvotia.neo.main.account.profile.repo;

import com.velvotia.neo.main.account.profile.repo.model.Profile;
import com.velvotia.neo.main.account.profile.repo.model.ProfileSetResponse;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * GET and SET profiles information
 *
 * @GET_PROFILE param              : auth_code unique key for any registered user
 * @SET_PROFILE params             : [nickname, first_name, last_name, phone, email],
 *                                 API supports changing avatars, that should upload as multipart/form-data
 */
public interface ProfileService {
    /**
     * The auth code goes in the query string of every request, including the edit calls below.
     */
    @GET("v3/user")
    Observable<Profile> getProfile(@Query("auth_code") String auth_code);

    /**
     * Fields are sent as query parameters, not form fields, and the nickname goes under the key
     * "username". A null argument leaves that parameter out of the URL.
     */
    @POST("v3/user/edit")
    Observable<ProfileSetResponse> editProfile(@Query("auth_code") String auth_code, @Query("phone") String phone, @Query("email") String email,
                                               @Query("username") String nickname, @Query("first_name") String first_name,
                                               @Query("last_name") String last_name);


    /**
     * Same endpoint as above, but sent as multipart, and it must be given a non-null part.
     */
    @Multipart
    @POST("v3/user/edit")
    Observable<ProfileSetResponse> editProfile(@Query("auth_code") String auth_code, @Query("phone") String phone, @Query("email") String email,
                                               @Query("username") String nickname, @Query("first_name") String first_name,
                                               @Query("last_name") String last_name, @Part MultipartBody.Part file);

}
