/*
 * Serializes a list of Media.Video to JSON for Room and parses it back, so one column can hold a
 * whole list of videos.
 */
package com.velvotia.neo.db.convertes;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvotia.neo.general.model.newsModel.Media;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class VideoConverter {
    /**
     * Gson is thread-safe, so one static instance can serve every conversion Room runs, on any
     * thread.
     */
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<Media.Video> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }

        Type listType = new TypeToken<List<Media.Video>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String ListToString(List<Media.Video> videos) {
        return gson.toJson(videos);
    }
}
