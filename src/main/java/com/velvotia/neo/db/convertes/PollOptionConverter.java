/*
 * Stores an ArrayList of PollOption in a Room text column as JSON and restores it through Gson.
 */
package com.velvotia.neo.db.convertes;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvotia.neo.general.model.newsModel.PollOption;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PollOptionConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static ArrayList<PollOption> stringToList(String data) {
        // Unlike the other converters this returns a new mutable ArrayList, matching the declared
        // ArrayList return type, so callers may add to it.
        if (data == null) {
            return new ArrayList<>();
        }

        Type listType = new TypeToken<ArrayList<PollOption>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String ListToString(ArrayList<PollOption> options) {
        return gson.toJson(options);
    }
}
