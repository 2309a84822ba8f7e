// Stand-in for the video SDK's branded-content click state (see AdTracker).
package com.garrobex.mobile.sdk;

public class ClickTracker {
    public boolean wasClicked;
}
