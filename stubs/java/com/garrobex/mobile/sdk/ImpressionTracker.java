// Stand-in for the video SDK's branded-content impression rule (see AdTracker): once per session,
// when the viewport has a size.
package com.garrobex.mobile.sdk;

public class ImpressionTracker {
    private String lastSessionId;

    public boolean shouldTrack(String sessionId, int viewportWidth, int viewportHeight) {
        if (sessionId == null || sessionId.equals(lastSessionId) || viewportWidth <= 0 || viewportHeight <= 0) {
            return false;
        }
        lastSessionId = sessionId;
        return true;
    }
}
