package org.jalvino.gifex.glide;

import android.content.Context;

import d.b.a.h_2;
import d.b.a.i_2;
import d.b.a.p.i.o.f_2;
import d.b.a.p.j.c_2;
import d.b.a.p.j.l_2;
import d.b.a.r.a;

import java.io.InputStream;

import org.jalvino.gifex.Gifex;

public class OkHttpGlideModule implements a {

    @Override
    public void applyOptions(Context context, i_2 builder) {
        // A limit of zero or below falls back to 50 MiB, which is 52,428,800 bytes.
        int diskCacheSize = Gifex.getDiskCacheLimit();
        if (diskCacheSize <= 0) {
            diskCacheSize = 50 * 1024 * 1024/*50MiB*/;
        }
        builder.h = new f_2(context, "image_manager_disk_cache", diskCacheSize);
    }

    @Override
    public void registerComponents(Context context, h_2 glide) {
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(Gifex.getHttpClient());
        // A non-null return is torn down after the OkHttp factory is registered.
        l_2 loader = glide.a.a(c_2.class, InputStream.class, factory);
        if (loader != null) {
            loader.teardown();
        }
    }
}
