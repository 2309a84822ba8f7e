// Stand-in for the video SDK's ad configuration that an ad answer carries (see VastResponse).
package com.garrobex.mobile.sdk;

public class AdConfig {
    public boolean enabled;
    public boolean skippable;
    public boolean vpaidEnabled;
    public boolean cacheEnabled;
    /** Milliseconds. */
    public long timeout;
    public long startTime;
    public long maxShowTime;
    public long minStartTime;
    public long refreshInterval;
    public long ttl;
    public int maxAds;
    public int retries;
    public String clickUrl;
    public String placement;
    public String adSource;
    public String tag;
    public String network;
    public String position;
    public String playerSize;
}
