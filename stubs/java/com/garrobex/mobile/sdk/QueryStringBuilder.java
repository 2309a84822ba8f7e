// Stand-in for the video SDK's query strings of its tracking pixels (see TrackingUrlSender): each
// value set is one name=value pair, named as its setter and URL-encoded; a null value is left out.
package com.garrobex.mobile.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class QueryStringBuilder {
    private QueryStringBuilder() {
    }

    public static String join(String separator, List<String> parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (joined.length() > 0) joined.append(separator);
            joined.append(part);
        }
        return joined.toString();
    }

    @SuppressWarnings("unchecked")
    public abstract static class Params<T extends Params<T>> {
        public final List<String> params = new ArrayList<>();

        private T put(String name, String value) {
            if (value != null) {
                try {
                    params.add(name + "=" + URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            return (T) this;
        }

        public T ad(String value) {
            return put("ad", value);
        }

        public T adCreative(String value) {
            return put("adCreative", value);
        }

        public T adCreativeId(String value) {
            return put("adCreativeId", value);
        }

        public T adFlag(String value) {
            return put("adFlag", value);
        }

        public T adId(String value) {
            return put("adId", value);
        }

        public T adLen(String value) {
            return put("adLen", value);
        }

        public T adLoadTime(String value) {
            return put("adLoadTime", value);
        }

        public T adPlacementId(String value) {
            return put("adPlacementId", value);
        }

        public T adProviderName(String value) {
            return put("adProviderName", value);
        }

        public T adWinTime(String value) {
            return put("adWinTime", value);
        }

        public T apid(String value) {
            return put("apid", value);
        }

        public T appId(String value) {
            return put("appId", value);
        }

        public T autoPlay(String value) {
            return put("autoPlay", value);
        }

        public T ax(String value) {
            return put("ax", value);
        }

        public T ay(String value) {
            return put("ay", value);
        }

        public T bcid(String value) {
            return put("bcid", value);
        }

        public T bitrate(String value) {
            return put("bitrate", value);
        }

        public T bufferedMillis(String value) {
            return put("bufferedMillis", value);
        }

        public T ccmd(String value) {
            return put("ccmd", value);
        }

        public T decile(String value) {
            return put("decile", value);
        }

        public T device(String value) {
            return put("device", value);
        }

        public T ecat(String value) {
            return put("ecat", value);
        }

        public T elapsedMillis(String value) {
            return put("elapsedMillis", value);
        }

        public T endTime(String value) {
            return put("endTime", value);
        }

        public T error(String value) {
            return put("error", value);
        }

        public T eventName(String value) {
            return put("eventName", value);
        }

        public T fullVisible(String value) {
            return put("fullVisible", value);
        }

        public T height(String value) {
            return put("height", value);
        }

        public T laLvl(String value) {
            return put("laLvl", value);
        }

        public T layer1Time(String value) {
            return put("layer1Time", value);
        }

        public T layer2Time(String value) {
            return put("layer2Time", value);
        }

        public T mca(String value) {
            return put("mca", value);
        }

        public T mediaFileHost(String value) {
            return put("mediaFileHost", value);
        }

        public T mpid(String value) {
            return put("mpid", value);
        }

        public T mpla(String value) {
            return put("mpla", value);
        }

        public T mplifc(String value) {
            return put("mplifc", value);
        }

        public T muted(String value) {
            return put("muted", value);
        }

        public T pid(String value) {
            return put("pid", value);
        }

        public T platform(String value) {
            return put("platform", value);
        }

        public T platformSupport(String value) {
            return put("platformSupport", value);
        }

        public T playbackSeconds(String value) {
            return put("playbackSeconds", value);
        }

        public T playerType(String value) {
            return put("playerType", value);
        }

        public T playerVersion(String value) {
            return put("playerVersion", value);
        }

        public T playlistId(String value) {
            return put("playlistId", value);
        }

        public T playlistIndex(String value) {
            return put("playlistIndex", value);
        }

        public T plid(String value) {
            return put("plid", value);
        }

        public T quartile(String value) {
            return put("quartile", value);
        }

        public T random(String value) {
            return put("random", value);
        }

        public T randomId(String value) {
            return put("randomId", value);
        }

        public T referringUrl(String value) {
            return put("referringUrl", value);
        }

        public T sessionId(String value) {
            return put("sessionId", value);
        }

        public T siteSection(String value) {
            return put("siteSection", value);
        }

        public T spaceId(String value) {
            return put("spaceId", value);
        }

        public T ss(String value) {
            return put("ss", value);
        }

        public T startTime(String value) {
            return put("startTime", value);
        }

        public T time(String value) {
            return put("time", value);
        }

        public T timeSeconds(String value) {
            return put("timeSeconds", value);
        }

        public T timestamp(String value) {
            return put("timestamp", value);
        }

        public T totalSeconds(String value) {
            return put("totalSeconds", value);
        }

        public T uniqueVideoId(String value) {
            return put("uniqueVideoId", value);
        }

        public T vcid(String value) {
            return put("vcid", value);
        }

        public T videoId(String value) {
            return put("videoId", value);
        }

        public T videoPlayType(String value) {
            return put("videoPlayType", value);
        }

        public T viewportHeight(String value) {
            return put("viewportHeight", value);
        }

        public T viewportWidth(String value) {
            return put("viewportWidth", value);
        }

        public T volume(String value) {
            return put("volume", value);
        }

        public T width(String value) {
            return put("width", value);
        }
    }

    public static final class AdStartParams extends Params<AdStartParams> {
    }

    public static final class AdViewTimeParams extends Params<AdViewTimeParams> {
    }

    public static final class AdIssueParams extends Params<AdIssueParams> {
    }

    public static final class MrcAdViewParams extends Params<MrcAdViewParams> {
    }

    public static final class ImpressionParams extends Params<ImpressionParams> {
    }

    public static final class VideoTimeParams extends Params<VideoTimeParams> {
    }

    public static final class VideoPlayParams extends Params<VideoPlayParams> {
    }

    public static final class DisplayParams extends Params<DisplayParams> {
    }

    public static final class VideoDecileParams extends Params<VideoDecileParams> {
    }

    public static final class VideoQuartileParams extends Params<VideoQuartileParams> {
    }

    public static final class ContextStartedParams extends Params<ContextStartedParams> {
    }

    public static final class HeartbeatParams extends Params<HeartbeatParams> {
    }

    public static final class Video3SecParams extends Params<Video3SecParams> {
    }

    public static final class SlotOppParams extends Params<SlotOppParams> {
    }

    /** The pixel of an ad's media event; the event is named by eventName. */
    public static final class VideoSlotParams extends Params<VideoSlotParams> {
        public String build() {
            return "trk/video-slot.gif?" + join("&", params);
        }
    }
}
