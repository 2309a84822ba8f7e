/*
 * Drives ad playback from player state changes. At the first playing state of each session it
 * starts the session's preroll; later it picks the first midroll that is not pending and whose
 * time falls within the seek tracker's lead time, then starts a VAST request for that ad. On a
 * response it picks the creative whose pixel area is closest to the player's. It copies creative,
 * config, media file and metadata fields into the shared PlayerContext and then asks the player to
 * update. Each later state change can reset the ad on skip, error, timeout or VPAID finish. It
 * also drives two handler-backed timers that report start and max-show-time timeouts to the
 * player. Progress lives in phase, currentAd and adPosition, which resetAd returns to idle.
 */
package com.garrobex.mobile.sdk;

import android.os.Handler;

import com.garrobex.mobile.sdk.player.Player;
import com.garrobex.mobile.sdk.player.PlayerStateObserver;
import com.garrobex.mobile.sdk.player.advertisement.vpaid.ErrorState;
import com.garrobex.mobile.sdk.player.model.AdInfo;
import com.garrobex.mobile.sdk.player.model.AdTimeout;
import com.garrobex.mobile.sdk.player.model.properties.AdProperties;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.TimeProperties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;
import com.garrobex.mobile.sdk.player.model.properties.VpaidAdProperties;

import java.util.UUID;

public final class AdController implements PlayerStateObserver {

    /**
     * Passed unchanged into every VastAdRequest built by createRequest.
     */
    private final String serverId;
    final Player player;

    /**
     * These three limits go only into the VAST request; the timers below use the durations carried
     * in each state instead.
     */
    private final long maxShowTime;
    private final long minStartTime;

    private final long timeout;

    /**
     * Refreshed on every state change, so each new request uses the VPAID permission from the last
     * state seen.
     */
    private boolean vpaidAllowed;

    private String adPosition;

    private AdSeekTracker seekTracker;

    private AdInfo currentAd;
    /**
     * Last ad URL seen in state, MP4 first and VPAID second; a change to null resets the ad.
     */
    private String lastAdUrl;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the controller
     * must be built on a Looper thread; the timers and requests all post through it.
     */
    private final Handler handler = new Handler();

    /**
     * Starts true but sessionId starts null, so the first state with a session id counts as a new
     * session and clears this flag.
     */
    private boolean sessionStarted = true;
    /**
     * Moves to PREROLL or MIDROLL only once the ad is actually shown; resetAd sets it back to
     * IDLE.
     */
    private int phase = AdPhase.IDLE;
    private String sessionId = null;

    /**
     * Reports START_TIMEOUT when an ad should play but has not started within the state's
     * startTimeout.
     */
    private AdTimer startTimer = new HandlerAdTimer(handler);
    private Runnable startTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            player.handleTimeout(AdTimeout.START_TIMEOUT);
        }
    };

    /**
     * Counts only time while the ad plays and reports MAX_SHOW_TIME_TIMEOUT when the limit runs
     * out.
     */
    private AdTimer showTimer = new HandlerAdTimer(handler);
    private Runnable maxShowTimeTask = new Runnable() {
        @Override
        public final void run() {
            player.handleTimeout(AdTimeout.MAX_SHOW_TIME_TIMEOUT);
        }
    };

    /**
     * In-flight request for currentAd; a new session's preroll cancels it, and a response with
     * creatives or stopAd sets it to null.
     */
    RequestController request;
    final RequestController.RequestCallback<VastResponse, AdMetadata> requestCallback = new RequestController.RequestCallback<VastResponse, AdMetadata>() {
        @Override
        public final void onFatalError(AdError error) {
            player.reportError(error, ErrorReporter2.ErrorKind.FATAL);
        }

        @Override
        public final void onRecoverableError(AdError error) {
            player.reportError(error, ErrorReporter2.ErrorKind.RECOVERABLE);
        }

        @Override
        public final void onNoAd() {
            // No ad means content resumes and the slot returns to idle.
            stopAd();
        }

        @Override
        public final void onLoaded() {
            player.setAdState(AdSlotInfo.AdStateEvent.LOADED);
        }

        @Override
        public final void onResponse(VastResponse response) {
            // An empty creative list is handled like no ad, through the else branch.
            if (response.creatives.length > 0) {
                request = null;

                Creative bestCreative = null;

                PlayerComponents components = player.components;
                PlayerContext playerContext = components.context;
                final int videoWidth = playerContext.width;
                final int videoHeight = playerContext.height;
                // For a 1280x720 player, the area is 921600. A 1920x1080 creative differs by
                // 1152000 and a 640x360 one by 691200, so the 640x360 creative wins.
                final int videoArea = videoWidth * videoHeight;

                if (response.creatives.length != 0) {
                    // When acceptsAny returns false, click-through creatives are left out of the
                    // choice.
                    boolean hasClickThroughCreative = response.acceptsAny();

                    double bestDelta = Double.MAX_VALUE;

                    for (Creative creative : response.creatives) {
                        if (!hasClickThroughCreative && creative.type == Creative.CreativeType.CLICK_THROUGH) {
                            continue;
                        }

                        // The comparison is strict, so on a tie the earlier creative in the array
                        // is kept.
                        double delta = Math.abs(videoArea - (creative.width * creative.height));

                        if (delta < bestDelta) {
                            bestCreative = creative;
                            bestDelta = delta;
                        }
                    }
                }

                // If every creative was skipped, neither the playback nor the click-through
                // settings change, but the slot below is still filled with a null media URL.
                if (bestCreative != null) {
                    if (bestCreative.type == Creative.CreativeType.VIDEO) {
                        playerContext.updateType = PlayerContext.UpdateType.VIDEO;
                        PlaybackSettings playbackSettings = playerContext.playbackSettings;
                        // set media source
                        playbackSettings.sourceUrl = null;
                        playbackSettings.mediaUrl = bestCreative.url;
                        playbackSettings.adId = response.adId;
                        playbackSettings.autoplay = false;
                        playbackSettings.contentId = bestCreative.contentId;
                        playbackSettings.contentType = bestCreative.contentType;
                        // generate new ID
                        playbackSettings.requestId = UUID.randomUUID().toString();
                        playbackSettings.adParameters = response.adParameters;
                    } else if (bestCreative.type == Creative.CreativeType.CLICK_THROUGH) {
                        playerContext.updateType = PlayerContext.UpdateType.CLICK_THROUGH;
                        ClickThroughInfo clickThrough = playerContext.clickThrough;
                        clickThrough.url = bestCreative.url;
                        clickThrough.adId = response.adId;
                        clickThrough.adSystem = response.adSystem;
                        clickThrough.clicked = false;
                        clickThrough.tracked = false;
                        clickThrough.requestId = playerContext.requestId;
                    }
                }

                AdSlotInfo adSlot = playerContext.adSlot;
                // The slot's media URL is null when no creative was chosen.
                adSlot.mediaUrl = bestCreative == null ? null : bestCreative.url;
                adSlot.vastVersion = response.version;
                AdConfigState adConfigState = adSlot.configState;
                com.garrobex.mobile.sdk.AdConfig adConfig = response.adConfig;
                // The config state is updated in place, field by field, unlike the metadata state
                // below, which gets a new object.
                adConfigState.enabled = adConfig.enabled;
                adConfigState.timeout = adConfig.timeout;
                adConfigState.startTime = adConfig.startTime;
                adConfigState.maxShowTime = adConfig.maxShowTime;
                adConfigState.minStartTime = adConfig.minStartTime;
                adConfigState.skippable = adConfig.skippable;
                adConfigState.clickUrl = adConfig.clickUrl;
                adConfigState.vpaidEnabled = adConfig.vpaidEnabled;
                adConfigState.maxAds = adConfig.maxAds;
                adConfigState.placement = adConfig.placement;
                adConfigState.retries = adConfig.retries;
                adConfigState.adSource = adConfig.adSource;
                adConfigState.tag = adConfig.tag;
                adConfigState.network = adConfig.network;
                adConfigState.position = adConfig.position;
                adConfigState.playerSize = adConfig.playerSize;
                adConfigState.cacheEnabled = adConfig.cacheEnabled;
                adConfigState.refreshInterval = adConfig.refreshInterval;
                adConfigState.ttl = adConfig.ttl;

                // New companions are appended to whatever the slot's list already holds rather
                // than replacing it.
                adSlot.companions.addAll(response.companions);

                final int numMediaEntries = response.mediaEntries.length;
                // The array is rebuilt on every response with one entry per media entry, so zero
                // entries leave an empty array.
                adSlot.mediaFiles = new AdMediaFile[numMediaEntries];
                for (int i = 0; i < numMediaEntries; i++) {
                    AdMediaFile adMediaFile = new AdMediaFile();
                    adMediaFile.url = response.mediaEntries[i].url;
                    adMediaFile.mimeType = response.mediaEntries[i].mimeType;
                    adMediaFile.apiFramework = response.mediaEntries[i].apiFramework;
                    adMediaFile.bitrate = response.mediaEntries[i].bitrate;
                    adSlot.mediaFiles[i] = adMediaFile;
                }

                AdMetadata metadata = response.metadata;

                adSlot.metadataState = new AdMetadataState();
                AdMetadataState metadataState = adSlot.metadataState;
                metadataState.title = metadata.title;
                metadataState.clickUrl = metadata.clickUrl;
                metadataState.imageUrl = metadata.imageUrl;
                metadataState.description = metadata.description;
                metadataState.category = metadata.category;
                metadataState.advertiser = metadata.advertiser;
                metadataState.format = metadata.format;
                metadataState.trackingId = metadata.trackingId;

                // The player is asked to update only after every context field has been written.
                player.updateState();
            } else {
                stopAd();
            }
        }

        @Override
        public final void onFailed() {
            player.setAdState(AdSlotInfo.AdStateEvent.FAILED);
        }

        @Override
        public final void onRequestFailed() {
            player.setAdState(AdSlotInfo.AdStateEvent.FAILED);
        }

        @Override
        public final void onErrorDetails(String code, String message) {
            // The position is "preroll", "midroll" or null after a reset.
            String existingAdPosition = adPosition;

            Player player = AdController.this.player;

            PlayerContext playerContext = player.components.context;

            // Each error-details callback adds one to the request count.
            playerContext.playbackSettings.requestCount += 1;
            AdSlotInfo adSlot = playerContext.adSlot;
            adSlot.errorCode = code;
            adSlot.errorMessage = message;
            adSlot.adPosition = existingAdPosition;

            player.updateState();
        }
    };

    /**
     * seekTimeLead becomes the seek tracker's lead time, which decides how early a midroll request
     * starts.
     */
    public AdController(String serverId, Player player, long minStartTime, long maxShowTime, long timeout, long seekTimeLead) {
        this.serverId = serverId;
        this.player = player;
        this.maxShowTime = maxShowTime;
        this.minStartTime = minStartTime;
        this.timeout = timeout;
        seekTracker = new AdSeekTracker(player, seekTimeLead);
    }

    /**
     * Does nothing when the current playlist item has no video. The request field is set before
     * the task starts, so a callback that clears it during start is not overwritten afterwards.
     */
    private void startAd(AdInfo ad) {
        VideoProperties video = player.getProperties().playlistItem.video;

        if (video == null) {
            return;
        }

        request = new RequestController<>(createRequest(ad), requestCallback);
        player.loadAd(ad.url);
        request.task.start();
    }

    private AdRequestSource<VastResponse, AdMetadata> createRequest(AdInfo ad) {
        return new VastAdRequest(ad.url, serverId, minStartTime, maxShowTime, timeout, vpaidAllowed, handler);
    }

    /**
     * Removes the ad from the context's ad list so it cannot be chosen again, then returns to idle
     * and hides the ad. It neither resumes content nor cancels the request, so callers that need
     * those steps do them themselves.
     */
    private void resetAd() {
        if (currentAd != null) {
            seekTracker.removeAd(currentAd);
        }
        currentAd = null;
        adPosition = null;
        phase = AdPhase.IDLE;
        player.hideAd();
    }

    final void stopAd() {
        request = null;
        player.resumeContent();
        resetAd();
    }

    @Override
    public final void onPlayerStateChanged(Properties state) {
        VideoProperties playlistItemVideo = state.playlistItem.video;

        if (playlistItemVideo == null) {
            return;
        }

        // The seek tracker runs first, so pendingAds already reflects a seek that just ended when
        // a midroll is chosen below.
        seekTracker.onPlayerStateChanged(state);

        AdProperties ad = state.ad;

        vpaidAllowed = ad.isVPAIDAllowed;

        final boolean autoplayStarted = state.shouldPlay;

        // The state's session id must not be null, since equals is called on it.
        if (!state.session.id.equals(sessionId)) {
            sessionId = state.session.id;
            sessionStarted = false;
        }

        // The preroll branch runs once per session, on the first state where shouldPlay is true.
        if (autoplayStarted && !sessionStarted) {
            // preroll
            sessionStarted = true;
            // Any ad still in progress from the previous session is cancelled and cleared before
            // the preroll starts.
            if (phase != AdPhase.IDLE) {
                RequestController request = this.request;
                if (request != null) {
                    request.cancel();
                    this.request = null;
                }
                player.resumeContent();
                resetAd();
            }
            AdSeekTracker seekTracker = this.seekTracker;
            // A preroll whose URL is empty means there is no preroll; its URL must not be null.
            currentAd = seekTracker.getState().preroll.url.isEmpty() ? null : seekTracker.getState().preroll;
            if (currentAd != null) {
                phase = AdPhase.PREROLL;
                adPosition = "preroll";
                player.pauseContent();
                player.showAd();
                startAd(currentAd);
            }
        } else {
            // A skip resets the ad but does not return, so the rest of this state is still
            // processed.
            if (ad.isSkipped) {
                player.resumeContent();
                resetAd();
            }

            // An error or timeout returns before the timers below run for this state.
            if (ad.errorState != null || ad.timeoutState != null) {
                player.resumeContent();
                resetAd();
                return;
            }

            if (state.adMediaType == Properties.AdMediaType.Vpaid) {
                if (state.viewState == Properties.ViewState.Ad && state.vpaidAd.isFinished) {
                    player.resumeContent();
                    resetAd();
                    return;
                }

                ErrorState errorState = state.vpaidAd.errorState;
                if (errorState == ErrorState.AdNotSupported || errorState == ErrorState.InternalAdError) {
                    player.resumeContent();
                    resetAd();
                    return;
                }
            }

            // When the URL becomes null, the ad has been unloaded, and the slot is cleared.
            final String url = ad.url != null ? ad.url : state.vpaidAd.url;
            if (!ObjectUtils.areEqual(url, lastAdUrl)) {
                lastAdUrl = url;
                if (url == null) {
                    resetAd();
                }
            }

            final TimeProperties time = playlistItemVideo.time;
            // Midrolls are chosen and shown only while time is known and the player is not
            // seeking.
            if (time != null && !playlistItemVideo.isSeeking) {
                if (phase == AdPhase.IDLE && currentAd == null) {
                    // first ad that is not skipped and falls within the lead time
                    AdInfo nextAd = null;
                    // With a lead time of 5000 ms and an ad at position 30 (seconds), the ad is
                    // chosen once the current time reaches 25000 ms, because 25000 + 5000 >=
                    // 30000, so its request starts five seconds early.
                    for (AdInfo candidate : seekTracker.getState().ads) {
                        if (!seekTracker.pendingAds.contains(candidate) && AdSeekTracker.isTimeReached(candidate.timePosition,
                                seekTracker.player.getProperties().playlistItem.video.time.current + seekTracker.leadTime)) {
                            nextAd = candidate;
                            break;
                        }
                    }
                    currentAd = nextAd;
                    if (currentAd != null) {
                        adPosition = "midroll";
                        startAd(currentAd);
                    }
                }

                // The midroll is shown only at its real position, with autoplay on and an ad URL
                // loaded for either media type.
                if (currentAd != null && autoplayStarted && AdSeekTracker.isTimeReached(currentAd.timePosition, time.current)
                        && (state.ad.url != null || state.vpaidAd.url != null)) {
                    // The phase check keeps later states from pausing content and showing the ad
                    // again.
                    if (phase == AdPhase.IDLE) {
                        phase = AdPhase.MIDROLL;
                        player.pauseContent();
                        player.showAd();
                    }
                }
            }

            // The player handles the click only when the ad carries no target URL.
            if (ad.isAdClicked) {
                if (ad.targetUrl == null) {
                    player.clickAd();
                }
            }

            // The && binds tighter than ||. The timer is cancelled when no URL is loaded,
            // scheduled while the ad should play but is not playing, and paused once it plays.
            // Both media types use state.ad.startTimeout.
            if (state.adMediaType == Properties.AdMediaType.Mp4 && state.ad.url == null || state.adMediaType == Properties.AdMediaType.Vpaid && state.vpaidAd.url == null) {
                startTimer.cancel();
            } else if (state.adMediaType == Properties.AdMediaType.Mp4 && state.ad.shouldPlay && !state.ad.isPlaying ||
                    state.adMediaType == Properties.AdMediaType.Vpaid && state.vpaidAd.shouldPlay && !state.vpaidAd.isPlaying) {
                startTimer.schedule(state.ad.startTimeout, startTimeoutTask);
            } else if (state.adMediaType == Properties.AdMediaType.Mp4 && state.ad.shouldPlay && state.ad.isPlaying ||
                    state.adMediaType == Properties.AdMediaType.Vpaid && state.vpaidAd.shouldPlay && state.vpaidAd.isPlaying) {
                startTimer.pause();
            }

            if (state.adMediaType == Properties.AdMediaType.Mp4) {
                if (ad.url == null) {
                    showTimer.cancel();
                    return;
                }

                // The show timer runs only while the MP4 ad plays.
                if (ad.isPlaying) {
                    showTimer.resume();
                } else {
                    showTimer.pause();
                }

                // A click on an embedded click-through pauses the timer even while playing.
                if (ad.embedClickThroughUrl) {
                    if (ad.isAdClicked) {
                        showTimer.pause();
                    } else if (ad.isPlaying) {
                        showTimer.resume();
                    }
                }

                if (ad.isPlaying) {
                    showTimer.schedule(ad.maxShowTime, maxShowTimeTask);
                }
            }

            if (state.adMediaType == Properties.AdMediaType.Vpaid) {
                VpaidAdProperties vpaidAd = state.vpaidAd;
                if (vpaidAd.url == null) {
                    showTimer.cancel();
                    return;
                }

                if (vpaidAd.isPlaying) {
                    showTimer.resume();
                } else {
                    showTimer.pause();
                }

                if (state.vpaidAd.isPlaying) {
                    // VPAID ads also use the MP4 ad's maxShowTime.
                    showTimer.schedule(ad.maxShowTime, maxShowTimeTask);
                }
            }
        }
    }

    /**
     * Phase values are plain int constants, with IDLE as the reset value.
     */
    static final class AdPhase {
        public static final int IDLE = 1;
        public static final int PREROLL = 2;
        public static final int MIDROLL = 3;
    }
}
