/*
 * Room calls these two static methods to keep a list of Audio items in one text column as JSON,
 * written and read by one shared Gson instance.
 */
package com.velvotia.neo.db.convertes;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvotia.neo.general.model.newsModel.Audio;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class AudioConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<Audio> stringToList(String data) {
        // A NULL column yields an immutable empty list, so callers cannot add to the result on
        // this path.
        if (data == null) {
            return Collections.emptyList();
        }

        Type listType = new TypeToken<List<Audio>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String ListToString(List<Audio> audios) {
        return gson.toJson(audios);
    }
}
