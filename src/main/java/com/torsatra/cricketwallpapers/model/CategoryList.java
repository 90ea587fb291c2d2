/*
 * Root of the category JSON: the "categories" array, an empty list by default.
 */
package com.torsatra.cricketwallpapers.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {
    private List<Category> categories = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }
}
