/*
 * Loads an image path into an ImageView through Glide with DiskCacheStrategy.ALL, guarded by a
 * weak context check. It never calls asGif, so Glide builds a drawable request for the path.
 */
package com.ixdarex.android.core.loader.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdarex.android.core.loader.GlideLoader;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;

import java.lang.ref.WeakReference;

public abstract class ImageLoader extends GlideLoader {

    /**
     * Wraps a plain context in a WeakReference so both overloads share one loading path.
     */
    public static <CTX extends Context, T extends ImageView> void loadImage(CTX ctx, GlideTaskParams<T> params) {
        loadImage(new WeakReference<>(ctx), params);
    }

    public static <CTX extends Context, T extends ImageView> void loadImage(WeakReference<CTX> ctx, GlideTaskParams<T> params) {
        // Returns early when the weak context is not reported alive, so no Glide request is built.
        if (!AbstractWeakReferenceUtils.isAlive(ctx)) return;
        DrawableRequestBuilder<String> builder = Glide.with(ctx.get())
                .load(params.getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Dimensions are applied to the builder before it is handed to the inherited load helper.
        applyDimens(builder, params);
        load(builder, params);
    }

}
