/*
 * Sends the branded-content tracking URLs of the current playlist video on each player event.
 * Impressions go out when ImpressionTracker allows them. A view goes out once per session, once
 * the viewport is visible and the stream plays. A click goes out on each off-to-on change of the
 * click flag, and each quartile list goes out once as playback passes it. The per-event state
 * lives in the tracker fields, so one instance must see every event in order. Events without a
 * video, video model or branded content send nothing and leave that state unchanged.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.model.VideoModel;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.TimeProperties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;

public final class AdTracker implements PlayerEventListener {

    private final ImpressionTracker impressionTracker = new ImpressionTracker();
    private final ViewTracker viewTracker = new ViewTracker();
    private final QuartileTracker quartileTracker = new QuartileTracker();
    private final ClickTracker clickTracker = new ClickTracker();

    private final TrackingUrlSender trackingSender;

    public AdTracker(TrackingUrlSender trackingSender) {
        this.trackingSender = trackingSender;
    }

    @Override
    public final void onPlayerEvent(PlayerContext context, Properties properties) {
        VideoProperties video = properties.playlistItem.video;
        if (video == null) {
            return;
        }

        // The model is looked up by the playlist's current index.
        VideoModel videoModel = context.playlistModel.videoModels.get(properties.playlist.currentIndex).videoModel;
        if (videoModel == null) {
            return;
        }

        VideoModel.BrandedContent brandedContent = videoModel.brandedContent;
        if (brandedContent == null) {
            return;
        }

        VideoModel.BrandedContent.Trackers trackers = brandedContent.trackers;

        if (impressionTracker.shouldTrack(properties.session.id, properties.viewport.width, properties.viewport.height)) {
            for (String url : trackers.impression) {
                trackingSender.sendUrl(url);
            }
        }

        // a view counts once per session, with a visible viewport and a playing stream
        boolean shouldTrackView;
        // lastSessionId is set only when a view is sent, so a session keeps retrying on later
        // events until all conditions hold.
        if (properties.session.id.equals(viewTracker.lastSessionId) || properties.viewport.width <= 0
                || properties.viewport.height <= 0 || !video.isVideoStreamPlaying) {
            shouldTrackView = false;
        } else {
            viewTracker.lastSessionId = properties.session.id;
            shouldTrackView = true;
        }
        if (shouldTrackView) {
            for (String url : trackers.view) {
                trackingSender.sendUrl(url);
            }
        }

        // a click counts only when the clicked flag turns on
        boolean isClicked = properties.playlistItem.video.isBrandedContentAdClicked;
        // The flag sequence true, true, false, true sends clicks twice, on the first and fourth
        // events.
        boolean shouldTrackClick = isClicked && !clickTracker.wasClicked;
        clickTracker.wasClicked = isClicked;
        if (shouldTrackClick) {
            for (String url : trackers.click) {
                trackingSender.sendUrl(url);
            }
        }

        TimeProperties time = properties.playlistItem.video.time;
        if (time != null) {
            String sessionId = properties.session.id;
            // Cleared on every event, so only the quartiles crossed by this event are sent.
            quartileTracker.newQuartiles.clear();
            // With a null session id, no quartiles are recorded or sent.
            if (sessionId != null) {
                if (!sessionId.equals(quartileTracker.sessionId)) {
                    quartileTracker.sessionId = sessionId;
                    // A new session starts counting again from zero.
                    quartileTracker.lastQuartile = 0;
                }
                // Capped at 4. If the last quartile was 1 and a jump reports 3, quartiles 2 and 3
                // are both sent; a lower quartile sends nothing.
                int quartile = Math.min(time.quartile, 4);
                int lastQuartile = quartileTracker.lastQuartile;
                if (quartile > lastQuartile) {
                    // every quartile passed since the last update
                    for (int i = lastQuartile + 1; i <= quartile; i++) {
                        quartileTracker.newQuartiles.add(i);
                    }
                    quartileTracker.lastQuartile = quartile;
                }
            }

            for (int event : quartileTracker.newQuartiles) {
                switch (event) {
                    case 1:
                        for (String url : trackers.quartile1) {
                            trackingSender.sendUrl(url);
                        }
                        break;

                    case 2:
                        for (String url : trackers.quartile2) {
                            trackingSender.sendUrl(url);
                        }
                        break;

                    case 3:
                        for (String url : trackers.quartile3) {
                            trackingSender.sendUrl(url);
                        }
                        break;

                    case 4:
                        for (String url : trackers.quartile4) {
                            trackingSender.sendUrl(url);
                        }
                        break;
                }
            }
        }
    }
}
