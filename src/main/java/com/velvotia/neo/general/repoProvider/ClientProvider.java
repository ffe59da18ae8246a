/*
 * Lazily builds one shared OkHttpClient with a 20 MiB disk cache and hands it out on every later
 * call. Requests first get fixed headers and a bearer token, and then, while offline, GETs are
 * limited to cached copies. A network interceptor rewrites uncacheable responses so they are kept
 * for ten seconds. clearCache empties the same cache.
 */
package com.velvotia.neo.general.repoProvider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ClientProvider {
    private static OkHttpClient httpClient;
    private static Cache cache;
    private static String TAG = "_CACHE_";

     /**
      * Returns null if the context is null or building threw, because no client is stored in those
      * cases; the exception is swallowed and a later call tries again.
      */
     static OkHttpClient provideOkHttpClient(final Context context) {

        if (httpClient == null) buildOkHttpClient(context);


        return httpClient;
    }
    private static void buildOkHttpClient(final Context context) {

        if (context == null) return;

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS);

            // Runs for every request: the token is read fresh each time, and a null or empty token
            // simply leaves out the Authorization header.
            builder.addInterceptor(chain -> {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("ProductFLAVOR", "hafteSobh");
                requestBuilder.addHeader("operator", "mci");
                String token = GeneralConstants.getToken(context);
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.addHeader("Authorization", "Bearer " + token);
                }
                return chain.proceed(requestBuilder.build());
            });

            builder.addInterceptor(chain -> {
                // header() replaces any Cache-Control already on the request; max-stale=86400
                // accepts cached copies up to one day old, and if nothing is cached OkHttp answers
                // with a 504 instead of going to the network.
                Request request = chain.request();
                Response response;

                // When offline, serve GET requests from the cache only
                if (request.method().equals("GET") && !AppUtils.isConnected(context))
                    request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=86400").build();

                // An IOException is logged and passed on to the caller.
                try {
                    response = chain.proceed(request);
                    // Only successful responses are logged; a non-null cacheResponse means the
                    // cache supplied or validated the result.
                    if (response.isSuccessful()) {
                        if (response.cacheResponse() != null) {
                            Log.d(TAG, request.method() + " intercept: cached");
                        } else {
                            Log.d(TAG, request.method() + " intercept: no cache");
                        }
                    }

                } catch (IOException e) {
                    Log.e(TAG, "Neo: ", e);
                    throw e;
                }
                return response;
            });

            // Runs only when the network is actually used, so its rewritten header is what the
            // cache sees when deciding whether to store the response.
            builder.addNetworkInterceptor(chain -> {
                // Add the cache-control header to the response
                Response originalResponse = chain.proceed(chain.request());

                String cacheControl = originalResponse.header("Cache-Control");

                if (cacheControl == null
                        || cacheControl.contains("no-store")
                        || cacheControl.contains("no-cache")
                        || cacheControl.contains("must-revalidate")
                        || cacheControl.contains("max-age=0")
                ) {
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=" + 10)
                            .build();
                } else {
                    return originalResponse;
                }


            });

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Stored in a responses folder under the app cache directory.
            cache = new Cache(new File(context.getCacheDir(), "responses"), 20 * 1024 * 1024);
            builder.cache(cache);
            httpClient = builder.build();
        } catch (Exception ignored){
        }

    }
    /**
     * Does nothing until a client has been built, because cache is only assigned there.
     */
    public static void clearCache(){
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
