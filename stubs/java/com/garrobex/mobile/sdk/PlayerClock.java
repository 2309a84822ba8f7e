// Stand-in for the video SDK's player clock (see TrackingUrlSender, which keeps it and reads none
// of it).
package com.garrobex.mobile.sdk;

public class PlayerClock {
}
