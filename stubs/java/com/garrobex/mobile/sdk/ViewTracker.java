// Stand-in for the video SDK's branded-content view state (see AdTracker): the session last viewed.
package com.garrobex.mobile.sdk;

public class ViewTracker {
    public String lastSessionId;
}
