// Stand-in for the video SDK's description of a video: its branded content's tracking addresses.
package com.garrobex.mobile.sdk.player.model;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    /** Null for a video without branded content. */
    public BrandedContent brandedContent;

    public static class BrandedContent {
        public final Trackers trackers = new Trackers();

        public static class Trackers {
            public final List<String> impression = new ArrayList<>();
            public final List<String> view = new ArrayList<>();
            public final List<String> click = new ArrayList<>();
            public final List<String> quartile1 = new ArrayList<>();
            public final List<String> quartile2 = new ArrayList<>();
            public final List<String> quartile3 = new ArrayList<>();
            public final List<String> quartile4 = new ArrayList<>();
        }
    }
}
