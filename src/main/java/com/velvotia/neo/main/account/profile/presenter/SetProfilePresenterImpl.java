package com.velvotia.neo.main.account.profile.presenter;

import com.velvotia.neo.main.account.profile.contract.SetProfileContract;
import com.velvotia.neo.main.account.profile.repo.ProfileService;

import java.io.File;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetProfilePresenterImpl implements SetProfileContract.SetProfilePresenter {

    private Retrofit retrofit;
    private SetProfileContract.ProfileUpdateView view;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    /**
     * constructor to set view, need Retrofit
     *
     * @param view     view that implements {@link SetProfileContract.ProfileUpdateView}
     * @param retrofit Retrofit instance with clients
     */
    public SetProfilePresenterImpl(SetProfileContract.ProfileUpdateView view, Retrofit retrofit) {
        this.view = view;
        this.retrofit = retrofit;
    }

    /**
     * set view at start of creation view
     *
     * @param v view that implements {@link SetProfileContract.ProfileUpdateView}
     */
    @Override
    public void setView(Object v) {
        view = (SetProfileContract.ProfileUpdateView) v;
    }

    /**
     * update profile with changed user attributes
     *
     * @param auth_code   unique key for any user
     * @param phone       new phone
     * @param email       new email
     * @param nickname    new nickname
     * @param first_name  new first name
     * @param last_name   new last name
     * @param file_avatar avatar includes in {@link MultipartBody.Part} and send by {@link RequestBody}
     */
    @Override
    public void editProfile(String auth_code, String phone, String email, String nickname, String first_name, String last_name, File file_avatar) {
        // With an avatar the multipart overload is used. Without one the plain overload is used,
        // because a multipart request needs at least one part.
        if (file_avatar != null) {
            // The body is always labelled image/jpeg, whatever the file's real format.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file_avatar);
            // The form field must be named "avatar" for the server to read the file. The file's
            // own name is sent as the upload filename.
            MultipartBody.Part profilePhoto = MultipartBody.Part.createFormData("avatar", file_avatar.getName(), requestFile);

            subscriptions.add(retrofit
                    .create(ProfileService.class)
                    .editProfile(auth_code, phone, email, nickname, first_name, last_name, profilePhoto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        view.profileUpdated(o, null);
                    }, e -> {
                        view.profileUpdated(null, e);
                    }));

        } else {
            // This branch sends only the query parameters, with no request body.
            subscriptions.add(retrofit
                    .create(ProfileService.class)
                    .editProfile(auth_code, phone, email, nickname, first_name, last_name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        view.profileUpdated(o, null);
                    }, e -> {
                        view.profileUpdated(null, e);
                    }));
        }
    }

    /**
     * clear and un-subscribe Observables
     */
    @Override
    public void destroy() {
        // Cancels every unfinished update so its callback cannot reach a destroyed view.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        }
    }
}
