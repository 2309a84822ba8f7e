package com.ixdarex.android.core.model.impl;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GIF API client core's GIF: its title and its files, by format, in collections. */
public class Result {

    private String title;
    private List<MediaCollection> medias = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<MediaCollection> getMedias() {
        return medias;
    }
}
