package com.pririlor.viralvideo.model;

/**
 * One entry of the categories drawer: its icon and its name.
 */
public class CategoriesModel {
    private final int drawable;
    private final String name;

    public CategoriesModel(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }
}
