package org.jalvino.gifex;

import okhttp3.OkHttpClient;

// Placeholder: filled by the panels part.
public class Gifex {
    public static void init(Configuration configuration) {
    }

    public static class Configuration {
        public Configuration httpClient(OkHttpClient httpClient) {
            return this;
        }

        public Configuration diskCacheLimit(int diskCacheLimit) {
            return this;
        }

        public Configuration prefetchImages(boolean prefetchImages) {
            return this;
        }

        public Configuration showSearchBar(boolean showSearchBar) {
            return this;
        }
    }
}
