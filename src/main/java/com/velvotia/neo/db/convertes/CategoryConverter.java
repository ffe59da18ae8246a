/*
 * Lets Room persist a list of Category objects as a JSON string column and rebuild it, with Gson
 * handling both directions.
 */
package com.velvotia.neo.db.convertes;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvotia.neo.general.model.newsModel.Category;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class CategoryConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<Category> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the element type Category at runtime, which
        // erasure would otherwise drop, so Gson builds Category objects rather than maps.
        Type listType = new TypeToken<List<Category>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String ListToString(List<Category> categories) {
        return gson.toJson(categories);
    }
}
