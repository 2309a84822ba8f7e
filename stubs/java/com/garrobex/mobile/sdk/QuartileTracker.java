// Stand-in for the video SDK's branded-content quartile state (see AdTracker): the session, the
// last quartile reported and those newly reached.
package com.garrobex.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

public class QuartileTracker {
    public String sessionId;
    public int lastQuartile;
    public final List<Integer> newQuartiles = new ArrayList<>();
}
