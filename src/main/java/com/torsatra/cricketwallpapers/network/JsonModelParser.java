package com.torsatra.cricketwallpapers.network;

import com.google.gson.Gson;
import com.torsatra.cricketwallpapers.model.CategoryList;
import com.torsatra.cricketwallpapers.model.PlayerList;

import org.json.JSONObject;

/**
 * Gson parser: network responses from the API are parsed here into
 * model objects, which are returned.
 */
public class JsonModelParser {

    public static PlayerList parsePlayerList(JSONObject response) {
        PlayerList image_list = new PlayerList();
        String categoryList = response.toString();
        image_list = new Gson().fromJson(categoryList, new com.google.gson.reflect.TypeToken<PlayerList>() {
        }.getType());
        return image_list;
    }


    public static CategoryList parseCategoryList(JSONObject response) {
        CategoryList category_list = new CategoryList();
        String categoryList = response.toString();
        category_list = new Gson().fromJson(categoryList, new com.google.gson.reflect.TypeToken<CategoryList>() {
        }.getType());
        return category_list;
    }

}
