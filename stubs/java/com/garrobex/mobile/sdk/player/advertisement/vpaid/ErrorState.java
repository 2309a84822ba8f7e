// Stand-in for the video SDK's VPAID ad errors (see Properties).
package com.garrobex.mobile.sdk.player.advertisement.vpaid;

public enum ErrorState { AdNotSupported, InternalAdError }
