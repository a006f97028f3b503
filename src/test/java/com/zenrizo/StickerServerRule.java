/*
 * A JUnit rule that serves a folder through a local StickerServer for the duration of one test.
 * before() gets the folder from the supplied Callable, starts the server on port 0 and writes its
 * URL into the base-URL system property, keeping the old value for after() to restore. Both phases
 * clear the cached Zenrizo adapter so the next use builds one with the current URL. before() also
 * empties the Glide singleton, Glide's application request manager and the FileProvider path
 * cache, since these static holders outlive each test's application. waitFor lets tests poll for
 * results that arrive on other threads.
 */
package com.zenrizo;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.zenrizo.server.StickerServer;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.jalvino.gifex.factory.AdapterFactory;
import org.jalvino.gifex.source.zenrizo.adapter.ZenrizoModelAdapter;
import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

/**
 * Starts the sticker server stand-in on a loopback port over the given folder and points the
 * model adapter at it; drops the Glide and adapter singletons that outlive a test's application.
 */
public class StickerServerRule extends ExternalResource {

    /**
     * Called only in before(), so the folder can depend on rules that run before this one.
     */
    private final Callable<File> folder;
    private StickerServer server;
    private String previousBaseUrl;

    public StickerServerRule(Callable<File> folder) {
        this.folder = folder;
    }

    @Override
    protected void before() throws Throwable {
        server = new StickerServer(folder.call());
        previousBaseUrl = System.getProperty(ZenrizoModelAdapter.BASE_URL_PROPERTY);
        // Port 0 lets the server pick a free port; the returned URL becomes the base URL.
        System.setProperty(ZenrizoModelAdapter.BASE_URL_PROPERTY, server.start(0));
        AdapterFactory.zenrizoAdapter = null;
        java.lang.reflect.Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        // Nulls these fields by reflection, so the next use builds fresh instances for the current
        // application.
        glide.set(null, null);
        java.lang.reflect.Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
        java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    @Override
    protected void after() {
        // Restores a missing property by clearing it, since setProperty cannot store null.
        server.stop();
        if (previousBaseUrl == null) {
            System.clearProperty(ZenrizoModelAdapter.BASE_URL_PROPERTY);
        } else {
            System.setProperty(ZenrizoModelAdapter.BASE_URL_PROPERTY, previousBaseUrl);
        }
        AdapterFactory.zenrizoAdapter = null;
    }

    /** Runs the main looper until the condition holds (network and decoding run on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" once 15 seconds pass without the condition holding.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results between runs of
            // the looper.
            Thread.sleep(10);
        }
    }
}
