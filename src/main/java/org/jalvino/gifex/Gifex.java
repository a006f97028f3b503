/*
 * Holds the library's settings in static fields. The app fills a Configuration by chaining its
 * setters and passes it to init, which copies each value and hands the HTTP client to
 * AdapterFactory. The getters only read those fields, so before init they return null, 0 and
 * false.
 */
package org.jalvino.gifex;

import okhttp3.OkHttpClient;

import org.jalvino.gifex.factory.AdapterFactory;

/**
 * Static settings of the GIF/sticker library, set once by the app through init.
 */
public class Gifex {

    public static OkHttpClient httpClient;
    public static int diskCacheLimit;
    public static boolean prefetchImages;
    public static boolean showSearchBar;

    /**
     * Call this before any adapter is made by the factory. A value never set on the Configuration
     * arrives here as its Java default: null, 0 or false.
     */
    public static void init(Configuration configuration) {
        httpClient = configuration.httpClient;
        diskCacheLimit = configuration.diskCacheLimit;
        prefetchImages = configuration.prefetchImages;
        showSearchBar = configuration.showSearchBar;
        // The model adapters take their client from the factory when they are first created.
        AdapterFactory.init(httpClient);
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static int getDiskCacheLimit() {
        return diskCacheLimit;
    }

    public static boolean shouldPrefetchImages() {
        return prefetchImages;
    }

    public static boolean shouldShowSearchBar() {
        return showSearchBar;
    }

    /**
     * Each setter returns the same instance, so calls chain, e.g. new
     * Configuration().httpClient(client).diskCacheLimit(limit).
     */
    public static class Configuration {
        public OkHttpClient httpClient;
        public int diskCacheLimit;
        public boolean prefetchImages;
        public boolean showSearchBar;

        public Configuration httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Configuration diskCacheLimit(int diskCacheLimit) {
            this.diskCacheLimit = diskCacheLimit;
            return this;
        }

        public Configuration prefetchImages(boolean prefetchImages) {
            this.prefetchImages = prefetchImages;
            return this;
        }

        public Configuration showSearchBar(boolean showSearchBar) {
            this.showSearchBar = showSearchBar;
            return this;
        }
    }
}
