/*
 * Holds one category as parsed from JSON by Gson, which fills the private fields directly; only
 * name has a setter. Fields missing from the JSON stay null or 0. It is Serializable so it can
 * travel as CateAct's "Model" extra.
 */
package com.torsatra.cricketwallpapers.model;

import java.io.Serializable;

/**
 * One category from category.json; its photos are numbered startIndex to endIndex.
 */
public class Category implements Serializable {
    private String name;
    private String folderName;
    private String imageName;
    private int startIndex;
    private int endIndex;
    private int imageCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getImageName() {
        return imageName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getImageCount() {
        return imageCount;
    }
}
