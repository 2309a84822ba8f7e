// Stand-in for the video SDK's ad tracking configuration, which sends the tracking pixels (see
// TrackingSender).
package com.garrobex.mobile.sdk;

public class AdTrackingConfig extends TrackingSender {
}
