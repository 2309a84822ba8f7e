/*
 * Reports whether the MP4 ad URL changed since the previous call: true only for the MP4 type with
 * a non-null URL that differs from the last one seen.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.model.properties.Properties;

public final class MediaSourceChecker {

    private String lastMp4Url;

    public final boolean updateMp4Source(String url, Properties.AdMediaType adMediaType) {
        boolean mp4SourceChanged = false;

        if (adMediaType == Properties.AdMediaType.Mp4) {
            if (lastMp4Url == null && url != null) {
                mp4SourceChanged = true;
            } else if (lastMp4Url != null && url != null && !lastMp4Url.equals(url)) {
                mp4SourceChanged = true;
            }
        }

        // Every call records its URL, even for other media types or null, so "a", then null, then
        // "a" reports a change.
        lastMp4Url = url;
        return mp4SourceChanged;
    }
}
