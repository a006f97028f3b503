/*
 * Plugs OkHttp into Glide: the factory builds loaders that share its Call.Factory, and each loader
 * creates a fresh stream fetcher per image request. Without a client given, the factory uses one
 * OkHttpClient created lazily and shared by every default factory.
 */
package org.jalvino.gifex.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final Call.Factory client;

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are ignored; the full resource is fetched.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        public static volatile Call.Factory internalClient;
        public Call.Factory client;

        public static Call.Factory getInternalClient() {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // client, and the second check inside the lock stops two threads from each creating
            // one.
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }
}
