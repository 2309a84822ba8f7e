// Stand-in for the video SDK's ad timeouts (see Properties).
package com.garrobex.mobile.sdk.player.model;

public enum AdTimeout { START_TIMEOUT, MAX_SHOW_TIME_TIMEOUT }
