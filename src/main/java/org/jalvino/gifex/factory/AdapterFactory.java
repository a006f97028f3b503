/*
 * Hands out one lazily built model adapter per source, each using the HTTP client passed to init.
 * init has to run before the first adapter is built, since an adapter keeps the client it was
 * created with.
 */
package org.jalvino.gifex.factory;

import okhttp3.OkHttpClient;

import org.jalvino.gifex.adapter.ModelAdapter;
import org.jalvino.gifex.constants.GifSource;
import org.jalvino.gifex.source.zenrizo.adapter.ZenrizoModelAdapter;
import org.jalvino.gifex.source.giphy.adapter.GiphyModelAdapter;

public class AdapterFactory {

    public static GiphyModelAdapter giphyAdapter;
    public static ModelAdapter zenrizoAdapter;
    public static OkHttpClient httpClient;

    public static void init(OkHttpClient httpClient) {
        AdapterFactory.httpClient = httpClient;
    }

    public static ModelAdapter getAdapter(GifSource src) {
        switch (src) {
            case GIPHY:
                return AdapterFactory.getGiphyAdapter();
            case ZENRIZO:
                return AdapterFactory.getZenrizoAdapter();
        }
        // Reached only if no case returns; the Zenrizo adapter serves as the default.
        return AdapterFactory.getZenrizoAdapter();
    }

    public static GiphyModelAdapter getGiphyAdapter(){
        // The first call creates the adapter; later calls return that same instance even if init
        // has since changed the client.
        if (giphyAdapter == null) {
            giphyAdapter = new GiphyModelAdapter(httpClient);
        }
        return giphyAdapter;
    }

    public static ModelAdapter getZenrizoAdapter(){
        if (zenrizoAdapter == null) {
            zenrizoAdapter = new ZenrizoModelAdapter(httpClient);
        }
        return zenrizoAdapter;
    }
}
