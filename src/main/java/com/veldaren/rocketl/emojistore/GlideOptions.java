package com.veldaren.rocketl.emojistore;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests keeps, in the form of Glide's generated API.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
