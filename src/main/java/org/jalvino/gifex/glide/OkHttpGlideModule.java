/*
 * Configures Glide to keep its disk cache in internal cache storage and to fetch GlideUrl images
 * as streams through the app's shared OkHttp client.
 */
package org.jalvino.gifex.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import org.jalvino.gifex.Gifex;

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int diskCacheSize = Gifex.getDiskCacheLimit();
        // A limit of zero or below falls back to 50 MiB, that is 50 × 1024 × 1024 = 52,428,800
        // bytes.
        if (diskCacheSize <= 0) {
            diskCacheSize = 50 * 1024 * 1024/*50MiB*/;
        }
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(Gifex.getHttpClient());
        // The factory it replaces is torn down by register.
        glide.register(GlideUrl.class, InputStream.class, factory);
    }
}
