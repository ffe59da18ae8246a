package com.velvotia.neo.general.repoProvider;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the services: JSON through Gson, calls as RxJava 1 Observables,
 * on the shared client of ClientProvider (with its headers and cache).
 */
public class RetrofitProvider {

    /**
     * Makes a new Retrofit on every call. Retrofit rejects a baseUrl whose path does not end in
     * "/".
     */
    public static Retrofit provideRetrofit(HttpUrl baseUrl, Context context) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // ClientProvider has no client without a context; Retrofit then uses a plain one.
        OkHttpClient client = ClientProvider.provideOkHttpClient(context);
        if (client != null) {
            // Without this client, calls would skip the shared headers and cache.
            builder.client(client);
        }
        return builder.build();
    }
}
