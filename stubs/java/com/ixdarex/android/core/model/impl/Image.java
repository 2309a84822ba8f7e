package com.ixdarex.android.core.model.impl;

/** Stand-in for the GIF API client core's file of a GIF: where it is. */
public class Image {

    private String url;

    public String getUrl() {
        return url;
    }
}
