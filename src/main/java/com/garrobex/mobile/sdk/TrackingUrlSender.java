/*
 * Builds tracking pixel request paths for playback and ad events and hands them to a
 * TrackingSender. It receives tracker callbacks (impression, session start, viewport, heartbeat,
 * 3-second milestone, slot opportunity, time, decile, quartile, context start) and explicit ad
 * lifecycle send calls. Each one fills a typed builder from QueryStringBuilder with context values
 * captured at construction plus the event's own values, joins the pairs with "&" and prefixes an
 * endpoint path. Most requests go to trkUrl, ad start goes to adUrl and sendUrl forwards a
 * complete URL. Arrays indexed by playlist index must cover every index passed in.
 */
package com.garrobex.mobile.sdk;

import android.media.AudioManager;

import com.garrobex.mobile.sdk.player.VideoProviderResponse;

import java.util.Locale;

public final class TrackingUrlSender implements ImpressionEvents.ImpressionListener, ContextEvents.ContextListener, BufferingTracker.HeartbeatListener, ViewportStartTracker.ViewportListener, ViewEvents.ViewListener, PlaybackIdentifiedTracker.PlaybackIdentifiedListener, PlaybackMilestoneTracker.MilestoneListener, SessionStartTracker.SessionStartListener, QuartileEvents.QuartileListener {

    /**
     * Supplies the device volume read by volumePercent.
     */
    private final AudioState audioState;
    private final PlayerClock playerClock;
    /**
     * The single sender used by every request from this object.
     */
    public final TrackingSender tracker;
    public final String playerVersion;
    /**
     * Supplies the timestamp value for the video-time, video-play, decile and quartile requests.
     */
    public final PlaybackClock provider;
    /**
     * Base for every request here except ad start and sendUrl.
     */
    public final String trkUrl;
    /**
     * Base used only by sendAdStart.
     */
    public final String adUrl;
    /**
     * Added only to heartbeat and 3-second requests.
     */
    private final String apid;
    /**
     * Indexed by playlist index to fill videoId; public and non-final, so replacing the array
     * changes every later request.
     */
    public String[] videoIds;
    /**
     * Optional per-playlist hosts; when the whole array is null, every host parameter is null.
     */
    private final String[] mediaFileHosts;
    public final String appId;
    public final String pid;
    public final String bcid;
    public final String platformSupport;
    public final String uuid;
    /**
     * Indexed by playlist index in the time, play, decile, quartile, context and milestone
     * requests, like mpids below.
     */
    public String[] vcids;
    public String[] mpids;
    public final String playerType;
    public final String spaceId;
    public final String playlistId;
    public final String siteSection;
    public final String referringUrl;
    /**
     * Fixed for the life of this object and sent with every request; distinct from the
     * per-playback session ids the trackers compare.
     */
    public final String sessionId;
    public final String videoPlayType;

    /**
     * Each context value is read once here; the array fields refer to the same array objects as
     * the context.
     */
    public TrackingUrlSender(AdTrackingConfig adTracker, VideoProviderResponse.TrackingContext trackingContext, PlayerClock playerClock, PlaybackClock provider, AudioState audioState) {
        this.tracker = adTracker;
        this.trkUrl = trackingContext.trkUrl;
        this.adUrl = trackingContext.adUrl;
        this.appId = trackingContext.appId;
        this.pid = trackingContext.pid;
        this.bcid = trackingContext.bcid;
        this.uuid = trackingContext.uuid;
        this.playerType = trackingContext.playerType;
        this.platformSupport = trackingContext.platformSupport;
        this.videoIds = trackingContext.videoIds;
        this.mediaFileHosts = trackingContext.mediaFileHosts;
        this.playlistId = trackingContext.playlistId;
        this.siteSection = trackingContext.siteSection;
        this.referringUrl = trackingContext.referringUrl;
        this.videoPlayType = trackingContext.videoPlayType;
        this.playerVersion = trackingContext.playerVersion;
        this.sessionId = trackingContext.sessionId;
        this.apid = trackingContext.apid;
        this.vcids = trackingContext.vcids;
        this.mpids = trackingContext.mpids;
        this.spaceId = trackingContext.spaceId;
        this.playerClock = playerClock;
        this.provider = provider;
        this.audioState = audioState;
    }

    /**
     * Whole percent of the STREAM_MUSIC maximum using integer arithmetic, so 7 of 15 gives 700 /
     * 15 = 46; muted reports 0 without querying the AudioManager.
     */
    private int volumePercent(boolean muted) {
        if (muted) {
            return 0;
        } else {
            return audioState.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioState.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    private String getMediaFileHost(int playlistIndex) {
        // Null for every index when no hosts were given; otherwise the array is indexed directly.
        return (mediaFileHosts == null ? null : mediaFileHosts[playlistIndex]);
    }

    /**
     * Builds the ad-start path relative to adUrl; randomId is the caller's value, while random is
     * a fresh Math.random() for each call.
     */
    private String buildAdStartUrl(String randomId, String ax, String ay, String ccmd) {
        final QueryStringBuilder.AdStartParams adStartParams = new QueryStringBuilder.AdStartParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .playlistId(playlistId)
                .sessionId(sessionId)
                .referringUrl(referringUrl)
                .randomId(randomId)
                .ax(ax)
                .ay(ay)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .platformSupport(platformSupport)
                .ccmd(ccmd)
                .spaceId(spaceId);
        return "ads/ad-start.gif?" + QueryStringBuilder.join("&", adStartParams.params);
    }

    /**
     * adFlag is fixed to "true" and layer times use String.valueOf, so 1.5f is sent as "1.5".
     */
    private String buildAdViewTimeUrl(int videoIndex, String adId, String adCreativeId, String adPlacementId, String ad, float layer1Time, float layer2Time, String plid) {
        final QueryStringBuilder.AdViewTimeParams adViewTimeParams = new QueryStringBuilder.AdViewTimeParams()
                .appId(appId)
                .bcid(bcid)
                .playlistId(playlistId)
                .pid(pid)
                .videoId(videoIds[videoIndex])
                .sessionId(sessionId)
                .adFlag("true")
                .playerType(playerType)
                .playerVersion(playerVersion)
                .adId(adId)
                .adCreativeId(adCreativeId)
                .adPlacementId(adPlacementId)
                .ad(ad)
                .layer1Time(String.valueOf(layer1Time))
                .referringUrl(referringUrl)
                .random(String.valueOf(Math.random()))
                .layer2Time(String.valueOf(layer2Time))
                .siteSection(siteSection)
                .plid(plid)
                .spaceId(spaceId);
        return "trk/ad-view-time.gif?" + QueryStringBuilder.join("&", adViewTimeParams.params);
    }

    /**
     * Passes every value through as given; the public sendAdIssue decides which ones are turned
     * from null into empty strings.
     */
    private String buildAdIssueUrl(int videoIndex, String error, String endTime, String adLoadTime, String adWinTime, String laLvl, String device, String ss, String platform, String ecat, String startTime, String plid) {
        final QueryStringBuilder.AdIssueParams adIssueParams = new QueryStringBuilder.AdIssueParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[videoIndex])
                .error(error)
                .endTime(endTime)
                .playlistId(playlistId)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .platformSupport(platformSupport)
                .sessionId(sessionId)
                .adLoadTime(adLoadTime)
                .adWinTime(adWinTime)
                .laLvl(laLvl)
                .device(device)
                .referringUrl(referringUrl)
                .ss(ss)
                .platform(platform)
                .startTime(startTime)
                .ecat(ecat)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .plid(plid)
                .spaceId(spaceId);
        return "trk/ad-issue.gif?" + QueryStringBuilder.join("&", adIssueParams.params);
    }

    /**
     * fullVisible is sent as "true" or "false"; the auto-play flag and ad length arrive already as
     * strings.
     */
    private String buildMrcAdViewUrl(int videoIndex, String adCreativeId, String adId, boolean fullVisible, String isAutoPlay, String adLen, String plid) {
        final QueryStringBuilder.MrcAdViewParams mrcAdView = new QueryStringBuilder.MrcAdViewParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[videoIndex])
                .adCreativeId(adCreativeId)
                .adId(adId)
                .playlistId(playlistId)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .referringUrl(referringUrl)
                .fullVisible(String.valueOf(fullVisible))
                .autoPlay(isAutoPlay)
                .adLen(adLen)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .plid(plid)
                .spaceId(spaceId);
        return "trk/mrc-ad-view.gif?" + QueryStringBuilder.join("&", mrcAdView.params);
    }

    /**
     * Turns null into an empty string so a builder receives an empty value instead of null; other
     * strings are returned unchanged.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Shared by the ad media events started, q1 to q4, finished, win, loaded and skipped, which
     * differ only in eventName. A zero width or height is passed to the builder as null. The whole
     * path comes from build(), with no endpoint prefix added here.
     */
    public final String buildMediaEventUrl(int videoIndex,
                                           String adId,
                                           String adCreative,
                                           String ad,
                                           String mca,
                                           String ax,
                                           int width,
                                           int height,
                                           boolean isMuted,
                                           String eventName,
                                           String mpla,
                                           String mplifc,
                                           String ccmd,
                                           String plid) {
        return new QueryStringBuilder.VideoSlotParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[videoIndex])
                .adId(adId)
                .adCreative(adCreative)
                .playlistId(playlistId)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .platformSupport(platformSupport)
                .sessionId(sessionId)
                .ad(ad)
                .mca(mca)
                .ax(ax)
                .referringUrl(referringUrl)
                .width(width == 0 ? null : String.valueOf(width))
                .height(height == 0 ? null : String.valueOf(height))
                .muted(String.valueOf(isMuted))
                .eventName(eventName)
                .mpla(mpla)
                .ccmd(ccmd)
                .mplifc(mplifc)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .plid(plid)
                .spaceId(spaceId)
                .build();
    }


    /**
     * Impression request, fired when a ViewportStartTracker using this listener is constructed; it
     * carries only context values.
     */
    @Override
    public final void onStart() {
        final QueryStringBuilder.ImpressionParams params = new QueryStringBuilder.ImpressionParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .referringUrl(referringUrl)
                .playlistId(playlistId)
                .playerType(playerType)
                .sessionId(sessionId)
                .random(String.valueOf((Math.random())))
                .siteSection(siteSection)
                .spaceId(spaceId);

        tracker.send(trkUrl, "trk/impression.gif?" + QueryStringBuilder.join("&", params.params));
    }

    /**
     * Time and bitrate use four decimals in an English locale so the decimal mark is always a dot:
     * 12.5 becomes "12.5000". A null bitrate is passed on as null.
     */
    @Override
    public final void onVideoTime(int playlistIndex, float time, Double bitrate, String uniqueVideoId) {
        final QueryStringBuilder.VideoTimeParams videoTime = new QueryStringBuilder.VideoTimeParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[playlistIndex])
                .playlistIndex(String.valueOf(playlistIndex))
                .playlistId(playlistId)
                .videoPlayType(videoPlayType)
                .time(String.format(Locale.ENGLISH, "%.4f", time))
                .bitrate(bitrate == null ? null : String.format(Locale.ENGLISH, "%.4f", bitrate))
                .playerType(playerType)
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .referringUrl(referringUrl)
                .vcid(vcids[playlistIndex])
                .mpid(mpids[playlistIndex])
                .timestamp(provider.timestamp())
                .uniqueVideoId(uniqueVideoId)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .spaceId(spaceId);
        // Sent to trkUrl like the other tracker callbacks; every path built here adds a fresh
        // random value.
        tracker.send(trkUrl, "trk/video-time.gif?" + QueryStringBuilder.join("&", videoTime.params));
    }

    /**
     * Fired by SessionStartTracker once per new playback session; viewport sizes are sent as
     * given, which may include a zero side.
     */
    @Override
    public final void onSessionStarted(int playlistIndex, int viewportWidth, int viewportHeight, String uniqueVideoId) {
        final QueryStringBuilder.VideoPlayParams videoPlay = new QueryStringBuilder.VideoPlayParams()
                .appId(appId)
                .pid(pid)
                .videoId(videoIds[playlistIndex])
                .playlistIndex(String.valueOf(playlistIndex))
                .playlistId(playlistId)
                .bcid(bcid)
                .videoPlayType(videoPlayType)
                .viewportWidth(String.valueOf(viewportWidth))
                .viewportHeight(String.valueOf(viewportHeight))
                .playerType(playerType)
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .referringUrl(referringUrl)
                .vcid(vcids[playlistIndex])
                .mpid(mpids[playlistIndex])
                .timestamp(provider.timestamp())
                .uniqueVideoId(uniqueVideoId)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/video-play.gif?" + QueryStringBuilder.join("&", videoPlay.params));
    }

    /**
     * elapsedMillis is the time from ViewportStartTracker construction to the first viewport with
     * both sides nonzero.
     */
    @Override
    public final void onViewportReady(int width, int height, long elapsedMillis, String uniqueVideoId) {
        final QueryStringBuilder.DisplayParams displayParams = new QueryStringBuilder.DisplayParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .playlistId(playlistId)
                .sessionId(sessionId)
                .width(String.valueOf(width))
                .height(String.valueOf(height))
                .elapsedMillis(String.valueOf(elapsedMillis))
                .playerType(playerType)
                .referringUrl(referringUrl)
                .playerVersion(playerVersion)
                .uniqueVideoId(uniqueVideoId)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/display.gif?" + QueryStringBuilder.join("&", displayParams.params));
    }

    /**
     * decile is sent as a plain integer string; the playlist index selects videoId, vcid and mpid.
     */
    @Override
    public final void onVideoDecile(int playlistIndex, int decile, String uniqueVideoId) {
        final QueryStringBuilder.VideoDecileParams params = new QueryStringBuilder.VideoDecileParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[playlistIndex])
                .playlistIndex(String.valueOf(playlistIndex))
                .decile(String.valueOf(decile))
                .playlistId(playlistId)
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .videoPlayType(videoPlayType)
                .playerType(playerType)
                .referringUrl(referringUrl)
                .vcid(vcids[playlistIndex])
                .mpid(mpids[playlistIndex])
                .timestamp(provider.timestamp())
                .uniqueVideoId(uniqueVideoId)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/video-decile.gif?" + QueryStringBuilder.join("&", params.params));
    }

    /**
     * i is the playlist index and selects videoId, vcid and mpid, as in the decile request.
     */
    @Override
    public final void onVideoQuartile(int i, int quartile, String uniqueVideoId) {
        final QueryStringBuilder.VideoQuartileParams videoQuartileParams = new QueryStringBuilder.VideoQuartileParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[i])
                .playlistIndex(String.valueOf(i))
                .playlistId(playlistId)
                .quartile(String.valueOf(quartile))
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .videoPlayType(videoPlayType)
                .playerType(playerType)
                .referringUrl(referringUrl)
                .vcid(vcids[i])
                .mpid(mpids[i])
                .timestamp(provider.timestamp())
                .uniqueVideoId(uniqueVideoId)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/video-quartile.gif?" + QueryStringBuilder.join("&", videoQuartileParams.params));
    }

    /**
     * Marks the start of an ad context for a playlist entry; adProviderName is sent as given.
     */
    @Override
    public final void onContextStarted(int videoIndex, String adProviderName) {
        final QueryStringBuilder.ContextStartedParams contextStartedParams = new QueryStringBuilder.ContextStartedParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[videoIndex])
                .playlistIndex(String.valueOf(videoIndex))
                .playlistId(playlistId)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .referringUrl(referringUrl)
                .vcid(vcids[videoIndex])
                .mpid(mpids[videoIndex])
                .sessionId(sessionId)
                .adProviderName(adProviderName)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/context-started.gif?" + QueryStringBuilder.join("&", contextStartedParams.params));
    }

    /**
     * Fired by BufferingTracker. Bitrate in kbps uses five decimals, so 2500.0 becomes
     * "2500.00000". Volume comes from volumePercent and mediaFileHost may be null.
     */
    @Override
    public final void onHeartbeat(int playlistIndex, String uniqueVideoId, int playbackSeconds, int totalSeconds, int viewportWidth, int viewportHeight, int bufferedMillis, Double hlsBitrateKbps, boolean isMuted) {
        final QueryStringBuilder.HeartbeatParams heartbeatParams = new QueryStringBuilder.HeartbeatParams()
                .pid(pid)
                .playlistId(playlistId)
                .videoId(videoIds[playlistIndex])
                .bcid(bcid)
                .referringUrl(referringUrl)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .uniqueVideoId(uniqueVideoId)
                .appId(appId)
                .playbackSeconds(String.valueOf(playbackSeconds))
                .totalSeconds(String.valueOf(totalSeconds))
                .playlistIndex(String.valueOf(playlistIndex))
                .viewportWidth(String.valueOf(viewportWidth))
                .viewportHeight(String.valueOf(viewportHeight))
                .videoPlayType(videoPlayType)
                .bufferedMillis(String.valueOf(bufferedMillis))
                .bitrate(hlsBitrateKbps == null ? null : String.format(Locale.ENGLISH, "%.5f", hlsBitrateKbps))
                .mediaFileHost(getMediaFileHost(playlistIndex))
                .volume(String.valueOf(volumePercent(isMuted)))
                .apid(apid)
                .siteSection(siteSection)
                .random(String.valueOf(Math.random()))
                .spaceId(spaceId);
        tracker.send(trkUrl, "lstr/heartbeat.gif?" + QueryStringBuilder.join("&", heartbeatParams.params));
    }

    /**
     * Fired once per session by PlaybackMilestoneTracker, with the same bitrate, volume and host
     * handling as heartbeat.
     */
    @Override
    public final void onMilestone(int playlistIndex, String uniqueVideoId, int bufferedMillis, int timeSeconds, Double hlsBitrateKbps, boolean isMuted) {
        final QueryStringBuilder.Video3SecParams video3SecParams = new QueryStringBuilder.Video3SecParams()
                .playlistId(playlistId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[playlistIndex])
                .playerVersion(playerVersion)
                .sessionId(sessionId)
                .playlistIndex(String.valueOf(playlistIndex))
                .referringUrl(referringUrl)
                .vcid(vcids[playlistIndex])
                .mpid(mpids[playlistIndex])
                .videoPlayType(videoPlayType)
                .playerType(playerType)
                .random(String.valueOf(Math.random()))
                .appId(appId)
                .uniqueVideoId(uniqueVideoId)
                .mediaFileHost(getMediaFileHost(playlistIndex))
                .bitrate(hlsBitrateKbps == null ? null : String.format(Locale.ENGLISH, "%.5f", hlsBitrateKbps))
                .bufferedMillis(String.valueOf(bufferedMillis))
                .timeSeconds(String.valueOf(timeSeconds))
                .volume(String.valueOf(volumePercent(isMuted)))
                .apid(apid)
                .siteSection(siteSection)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/video-3sec.gif?" + QueryStringBuilder.join("&", video3SecParams.params));
    }

    /**
     * Fired by PlaybackIdentifiedTracker when the ad slot values are all present; a zero viewport
     * width is passed on as null.
     */
    @Override
    public final void onPlaybackIdentified(int playlistIndex, String uniqueVideoId, int viewportWidth, String ax, String ay, String ccmd) {
        final QueryStringBuilder.SlotOppParams slotOppParams = new QueryStringBuilder.SlotOppParams()
                .appId(appId)
                .pid(pid)
                .bcid(bcid)
                .videoId(videoIds[playlistIndex])
                .playlistId(playlistId)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .platformSupport(platformSupport)
                .referringUrl(referringUrl)
                .sessionId(sessionId)
                .uniqueVideoId(uniqueVideoId)
                .random(String.valueOf(Math.random()))
                .siteSection(siteSection)
                .ax(ax)
                .random(String.valueOf(Math.random()))
                .adFlag("true")
                .viewportWidth(viewportWidth == 0 ? null : String.valueOf(viewportWidth))
                .ay(ay)
                .ccmd(ccmd)
                .spaceId(spaceId);
        tracker.send(trkUrl, "trk/slot-opp.gif?" + QueryStringBuilder.join("&", slotOppParams.params));
    }

    /**
     * Creative id, placement id and ad turn from null into empty strings; adId and plid pass
     * through unchanged.
     */
    public final void sendAdViewTime(int videoIndex, String adId, String adCreativeId, String adPlacementId, String ad, float layer1Time, float layer2Time, String plid) {
        tracker.send(trkUrl, buildAdViewTimeUrl(videoIndex, adId, nullToEmpty(adCreativeId), nullToEmpty(adPlacementId), nullToEmpty(ad), layer1Time, layer2Time, plid));
    }

    /**
     * Every string except mplifc and plid goes through nullToEmpty; zero sizes become null in
     * buildMediaEventUrl.
     */
    public final void sendStarted(int videoIndex,
                                  String adId,
                                  String mca,
                                  String ax,
                                  String mpla,
                                  String adCreative,
                                  int width,
                                  int height,
                                  boolean isMuted,
                                  String mplifc,
                                  String ad,
                                  String ccmd,
                                  String plid) {
        tracker.send(trkUrl, buildMediaEventUrl(videoIndex, nullToEmpty(adId), nullToEmpty(adCreative), nullToEmpty(ad), nullToEmpty(mca), nullToEmpty(ax), width, height, isMuted, "started", nullToEmpty(mpla), mplifc, nullToEmpty(ccmd), plid));
    }

    /**
     * The event name is "q" plus the number, so quartile 3 is sent as "q3".
     */
    public final void sendQuartile(int videoIndex,
                                   String adId,
                                   String mca,
                                   String ax,
                                   String mpla,
                                   String adCreative,
                                   int width,
                                   int height,
                                   boolean isMuted,
                                   int quartile,
                                   String mplifc,
                                   String ad,
                                   String ccmd,
                                   String plid) {
        tracker.send(trkUrl, buildMediaEventUrl(videoIndex, nullToEmpty(adId), nullToEmpty(adCreative), nullToEmpty(ad), nullToEmpty(mca), nullToEmpty(ax), width, height, isMuted, "q" + String.valueOf(quartile), nullToEmpty(mpla), mplifc, nullToEmpty(ccmd), plid));
    }

    /**
     * Arguments are reordered to match buildAdIssueUrl's parameter order; device, ss, ecat and
     * plid pass through unchanged, possibly null.
     */
    public final void sendAdIssue(int videoIndex, String error, String adWinTime, String laLvl, String platform, String endTime, String device, String ss, String ecat, String adLoadTime, String startTime, String plid) {
        tracker.send(trkUrl, buildAdIssueUrl(videoIndex, nullToEmpty(error), nullToEmpty(endTime), nullToEmpty(adLoadTime), nullToEmpty(adWinTime), nullToEmpty(laLvl), device, ss, nullToEmpty(platform), ecat, nullToEmpty(startTime), plid));
    }

    /**
     * Only the creative id and ad id turn from null into empty strings.
     */
    public final void sendMrcAdView(int videoIndex, String adCreativeId, String adId, boolean fullVisible, String isAutoPlay, String adLen, String plid) {
        tracker.send(trkUrl, buildMrcAdViewUrl(videoIndex, nullToEmpty(adCreativeId), nullToEmpty(adId), fullVisible, isAutoPlay, adLen, plid));
    }

    /**
     * Sends an already complete URL, with no base, prefix or added parameters.
     */
    public final void sendUrl(String url) {
        tracker.send(url);
    }

    /**
     * Goes to adUrl rather than trkUrl; a null randomId turns into an empty string.
     */
    public final void sendAdStart(String randomId, String ax, String ccmd) {
        tracker.send(adUrl, buildAdStartUrl(nullToEmpty(randomId), uuid, ax, ccmd));
    }

    /**
     * Same handling as sendStarted, with event name "finished".
     */
    public final void sendFinished(int i,
                                   String adId,
                                   String mca,
                                   String ax,
                                   String mpla,
                                   String adCreative,
                                   int width,
                                   int height,
                                   boolean isMuted,
                                   String mplifc,
                                   String ad,
                                   String ccmd,
                                   String plid) {
        tracker.send(trkUrl, buildMediaEventUrl(i, nullToEmpty(adId), nullToEmpty(adCreative), nullToEmpty(ad), nullToEmpty(mca), nullToEmpty(ax), width, height, isMuted, "finished", nullToEmpty(mpla), mplifc, nullToEmpty(ccmd), plid));
    }

    /**
     * Same handling as sendStarted, with event name "win".
     */
    public final void sendWin(int videoIndex,
                              String adId,
                              String mca,
                              String ax,
                              String mpla,
                              String adCreative,
                              int width,
                              int height,
                              boolean isMuted,
                              String mplifc,
                              String ad,
                              String ccmd,
                              String plid) {
        tracker.send(trkUrl, buildMediaEventUrl(videoIndex, nullToEmpty(adId), nullToEmpty(adCreative), nullToEmpty(ad), nullToEmpty(mca), nullToEmpty(ax), width, height, isMuted, "win", nullToEmpty(mpla), mplifc, nullToEmpty(ccmd), plid));
    }

    /**
     * Same handling as sendStarted, with event name "loaded".
     */
    public final void sendLoaded(int videoIndex,
                                 String adId,
                                 String mca,
                                 String ax,
                                 String mpla,
                                 String adCreative,
                                 int width,
                                 int height,
                                 boolean isMuted,
                                 String mplifc,
                                 String ad,
                                 String ccmd,
                                 String plid) {
        tracker.send(trkUrl, buildMediaEventUrl(videoIndex, nullToEmpty(adId), nullToEmpty(adCreative), nullToEmpty(ad), nullToEmpty(mca), nullToEmpty(ax), width, height, isMuted, "loaded", nullToEmpty(mpla), mplifc, nullToEmpty(ccmd), plid));
    }

    /**
     * Same handling as sendStarted, with event name "skipped".
     */
    public final void sendSkipped(int videoIndex,
                                  String adId,
                                  String mca,
                                  String ax,
                                  String mpla,
                                  String adCreative,
                                  int width,
                                  int height,
                                  boolean isMuted,
                                  String mplifc,
                                  String ad,
                                  String ccmd,
                                  String plid) {
        tracker.send(trkUrl, buildMediaEventUrl(videoIndex, nullToEmpty(adId), nullToEmpty(adCreative), nullToEmpty(ad), nullToEmpty(mca), nullToEmpty(ax), width, height, isMuted, "skipped", nullToEmpty(mpla), mplifc, nullToEmpty(ccmd), plid));
    }
}
