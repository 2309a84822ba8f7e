/*
 * Mutable holder of ad metadata; only trackingId starts non-null, as an empty string.
 */
package com.garrobex.mobile.sdk;

public final class AdMetadata {

    public String title;

    public String clickUrl;

    public String imageUrl;

    public String description;

    public String category;

    public String advertiser;

    public String format;

    public String trackingId = "";
}
