package com.torsatra.cricketwallpapers.network;

import com.google.a.e;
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
        image_list = new e().a(categoryList, new com.google.a.c.a_2<PlayerList>() {
        }.b());
        return image_list;
    }


    public static CategoryList parseCategoryList(JSONObject response) {
        CategoryList category_list = new CategoryList();
        String categoryList = response.toString();
        category_list = new e().a(categoryList, new com.google.a.c.a_2<CategoryList>() {
        }.b());
        return category_list;
    }

}
