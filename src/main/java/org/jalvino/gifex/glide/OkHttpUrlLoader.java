package org.jalvino.gifex.glide;

import android.content.Context;

import d.b.a.p.j.b;
import d.b.a.p.j.c_2;
import d.b.a.p.j.k_2;
import d.b.a.p.j.l_2;

import i.e_2;
import i.z;

import java.io.InputStream;

/**
 * Creates one OkHttpStreamFetcher per load. width and height are ignored.
 */
public class OkHttpUrlLoader implements k_2<c_2, InputStream> {

    public final e_2.a client;

    @Override
    public d.b.a.p.h.c_2<InputStream> getResourceFetcher(c_2 model, int width, int height) {
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements l_2<c_2, InputStream> {

        /**
         * Shared by every Factory built with the no-argument constructor. It is created at most
         * once through double-checked locking, which relies on this field being volatile.
         */
        public static volatile e_2.a internalClient;
        public e_2.a client;

        public static e_2.a getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new z();
                    }
                }
            }
            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(e_2.a client) {
            this.client = client;
        }

        @Override
        public k_2<c_2, InputStream> build(Context context, b factories) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * Empty: the factory holds only a client reference and creates nothing to release.
         */
        @Override
        public void teardown() {
        }
    }

    public OkHttpUrlLoader(e_2.a client) {
        this.client = client;
    }
}
