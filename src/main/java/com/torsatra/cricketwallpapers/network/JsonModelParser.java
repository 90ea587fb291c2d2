package com.torsatra.cricketwallpapers.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatra.cricketwallpapers.model.CategoryList;
import com.torsatra.cricketwallpapers.model.PlayerList;

import org.json.JSONObject;

/**
 * Gson parser: network responses from the API are parsed here into
 * model objects, which are returned.
 */
public class JsonModelParser {

    public static PlayerList parsePlayerList(JSONObject response) {
        return new Gson().fromJson(response.toString(), new TypeToken<PlayerList>() {
        }.getType());
    }


    public static CategoryList parseCategoryList(JSONObject response) {
        return new Gson().fromJson(response.toString(), new TypeToken<CategoryList>() {
        }.getType());
    }

}
