package com.torsatra.cricketwallpapers.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent photos, as full image URLs.
 */
public class PlayerList {
    private List<String> players = new ArrayList<>();

    public List<String> getPlayers() {
        return players;
    }
}
