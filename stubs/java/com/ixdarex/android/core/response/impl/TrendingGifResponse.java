package com.ixdarex.android.core.response.impl;

/** Stand-in for the GIF API client core's trending answer, which has the search answer's form. */
public class TrendingGifResponse extends GifsResponse {
}
