package com.cunoraz.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Stands in for TagView's tag (the library is on JCenter alone): the text of one tag and how it
 * is drawn, with plain defaults.
 */
public class Tag {
    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    public int layoutColor = Color.DKGRAY;
    public int layoutColorPress = Color.BLACK;
    public int layoutBorderColor = Color.WHITE;
    public float layoutBorderSize = 0f;
    public float radius = 100f;
    public boolean isDeletable = false;
    public String deleteIcon = "\u00D7";
    public int deleteIndicatorColor = Color.WHITE;
    public float deleteIndicatorSize = 14f;
    public Drawable background;

    public Tag(String text) {
        this.text = text;
    }
}
