package com.lannebex.aeris.communication.parameter;

/**
 * Stands in for the Aeris SDK's start-time parameter of a request; the one method that takes it
 * (the map overlays' deprecated getRequest) leaves it unread, so it holds nothing.
 */
public final class FromParameter {
}
