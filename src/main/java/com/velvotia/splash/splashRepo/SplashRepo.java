/*
 * Fetches splash metadata over the network and caches it on disk. getSplash runs the request on
 * the IO scheduler and delivers the result on the Android main thread. doJob downloads the logo
 * and the pattern together and passes both bodies to writeResponseBodyToDisk. That method writes
 * both images first and only then serializes the SplashResponse to JSON with Gson, so no JSON is
 * written when writing the images throws an IOException.
 */
package com.velvotia.splash.splashRepo;

import android.util.Log;

import com.google.gson.Gson;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.splash.model.SplashResponse;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashRepo {
    private SplashNetServices api;

    public SplashRepo(SplashNetServices api) {
        this.api = api;
    }

    public Observable<SplashResponse> getSplash() {
        // The query flag is read from AppUtils.isChaarkhunePayment on every call.
        return api.getSplash(AppUtils.isChaarkhunePayment()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Subscription doJob(String logoUrl, String patternUrl, File jsonFile, File logoFile, File patternFile, SplashResponse splashResponse) {
        // zip emits one pair only after both downloads have emitted; if either download fails, the
        // error handler only logs it and nothing is written. The write runs on the io scheduler
        // because of observeOn.
        return Observable.zip(api.downloadImage(logoUrl), api.downloadImage(patternUrl), (responseBody, responseBody2) -> new ResponseBody[]{responseBody, responseBody2})
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread()).subscribe(
                        responseBodies -> writeResponseBodyToDisk(responseBodies[0], responseBodies[1], splashResponse, logoFile, patternFile, jsonFile),
                        throwable -> Log.d("Splash", "dojob: " + throwable.getMessage()));
    }

    /**
     * Each File passed in must have a parent path, since getParentFile is dereferenced without a
     * check.
     */
    private void writeResponseBodyToDisk(ResponseBody body, ResponseBody body2, SplashResponse splashResponse, File logoFile, File patternFile, File jsonFile) {
        InputStream inputStream = null;
        OutputStream outputStream1 = null;
        OutputStream outputStream2 = null;
        InputStream inputStream2 = null;
        try {
            try {
                // OkHttp reports -1 when the length is unknown; these values are used only to size
                // the buffers below.
                long fileSize = body.contentLength();

                long fileSize2 = body2.contentLength();

                inputStream = body.byteStream();
                inputStream2 = body2.byteStream();

                outputStream1 = null;
                outputStream2 = null;
                // Missing directories are created first because opening a FileOutputStream in a
                // directory that does not exist fails.
                if (!logoFile.getParentFile().exists()) {
                    logoFile.getParentFile().mkdirs();
                }

                if (!patternFile.getParentFile().exists()) {
                    patternFile.getParentFile().mkdirs();
                }

                if (!logoFile.exists()) {
                    logoFile.createNewFile();
                }

                if (!patternFile.exists()) {
                    patternFile.createNewFile();
                }

                // Opening a FileOutputStream truncates any existing file, so the old images are
                // fully replaced.
                outputStream1 = new FileOutputStream(logoFile);
                outputStream2 = new FileOutputStream(patternFile);

                // The buffer size is the reported content length cast to int; an unknown or empty
                // length falls back to the default buffer size.
                BufferedOutputStream o1 = fileSize > 0 ? new BufferedOutputStream(outputStream1, (int) fileSize) : new BufferedOutputStream(outputStream1);
                BufferedOutputStream o2 = fileSize2 > 0 ? new BufferedOutputStream(outputStream2, (int) fileSize2) : new BufferedOutputStream(outputStream2);

                // bytes reads the whole body into memory before it is written.
                byte[] bytes = body.bytes();
                o1.write(bytes, 0, bytes.length);
                byte[] bytes2 = body2.bytes();
                o2.write(bytes2, 0, bytes2.length);

                // Closing the buffered streams flushes their contents into the file streams, which
                // the finally block then closes.
                o1.close();
                o2.close();
            } finally {
                // Runs even when writing fails, so both network bodies and both files are
                // released.
                if (inputStream != null) inputStream.close();
                if (inputStream2 != null) inputStream2.close();

                if (outputStream1 != null) outputStream1.close();
                if (outputStream2 != null) outputStream2.close();
            }
        } catch (IOException e) {
            // images were not saved, so the JSON is not written either
            return;
        }

        // Reached only after both images were written without an IOException.
        try {
            if (!jsonFile.getParentFile().exists()) {
                jsonFile.getParentFile().mkdirs();
            }

            if (!jsonFile.exists()) {
                logoFile.createNewFile();
            }

            // FileWriter truncates the file, so the JSON holds only the current response; any
            // exception in this block is caught and ignored.
            BufferedWriter writer = new BufferedWriter(new FileWriter(jsonFile));
            Gson gson = new Gson();
            writer.write(gson.toJson(splashResponse));
            writer.close();
        } catch (Exception e) {
        }
    }
}
