/*
 * Turns a list of Media.Gallery entries into JSON text for a Room column and back, using one Gson
 * instance shared by both methods.
 */
package com.velvotia.neo.db.convertes;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvotia.neo.general.model.newsModel.Media;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class GalleryConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<Media.Gallery> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }

        Type listType = new TypeToken<List<Media.Gallery>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    /**
     * A null list is written as the JSON literal null, which stringToList reads back as null, not
     * as the empty list.
     */
    @TypeConverter
    public static String ListToString(List<Media.Gallery> galleries) {
        return gson.toJson(galleries);
    }
}
