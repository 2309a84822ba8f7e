package com.ixdarex.android.core.model.impl;

import java.util.HashMap;

/** Stand-in for the GIF API client core's files of a GIF by their format (such as "GIF_TINY"). */
public class MediaCollection extends HashMap<String, Image> {

    public Image get(String format) {
        return super.get(format);
    }
}
