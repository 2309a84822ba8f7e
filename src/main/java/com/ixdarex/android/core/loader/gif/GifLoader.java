/*
 * Loads an animated GIF from a path into an ImageView through Glide. It caches on disk with
 * DiskCacheStrategy.ALL, and only after checking that the weak context is still alive.
 */
package com.ixdarex.android.core.loader.gif;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdarex.android.core.loader.GlideLoader;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.util.AbstractWeakReferenceUtils;

import java.lang.ref.WeakReference;

public abstract class GifLoader extends GlideLoader {

    /**
     * Wraps a plain context in a WeakReference so both overloads share one loading path.
     */
    public static <CTX extends Context, T extends ImageView> void loadGif(CTX ctx, GlideTaskParams<T> params) {
        loadGif(new WeakReference<>(ctx), params);
    }

    public static <CTX extends Context, T extends ImageView> void loadGif(WeakReference<CTX> ctx, GlideTaskParams<T> params) {
        // Returns without starting any request when the weak context is not reported alive.
        if (!AbstractWeakReferenceUtils.isAlive(ctx)) return;
        GifRequestBuilder<String> builder = Glide.with(ctx.get())
                .load(params.getPath())
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Sizing and the final load are handed to the inherited GlideLoader helpers, using the
        // same params.
        applyDimens(builder, params);
        load(builder, params);
    }

}
