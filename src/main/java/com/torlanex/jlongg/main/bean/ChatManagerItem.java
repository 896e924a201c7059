package com.torlanex.jlongg.main.bean;

import android.graphics.drawable.Drawable;

/**
 * An item of a popup menu: its text, id and icon.
 */
public class ChatManagerItem {
    private final String name;
    private final int id;
    private final Drawable drawable;

    public ChatManagerItem(String name, int id, Drawable drawable) {
        this.name = name;
        this.id = id;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
