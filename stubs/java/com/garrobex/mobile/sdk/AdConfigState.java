// Stand-in for the video SDK's copy of the ad configuration in the ad slot (see AdSlotInfo).
package com.garrobex.mobile.sdk;

public class AdConfigState extends AdConfig {
}
