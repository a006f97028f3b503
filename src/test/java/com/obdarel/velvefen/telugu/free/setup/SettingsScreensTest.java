package com.obdarel.velvefen.telugu.free.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdarel.velvefen.telugu.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import inputsupport.Services;
import prefs.Prefs;

/** The settings screens of the other version, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void freshProcess() {
        // The screens keep these in statics, as one process would; each test is a new process.
        Prefs.preferences = null;
        Services.current = null;
    }

    @Test
    public void policyPageLoadsBehindLoadingDialogThatClosesWhenDone() {
        PolicyContentActivity activity = Robolectric.buildActivity(PolicyContentActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("https://www.keyboardmaker.example/keyboardPolicies.html", shadowWebView.getLastLoadedUrl());
        assertTrue(activity.loadingDialog.isShowing());

        // The WebView reports the page done to its client.
        shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());

        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void policyBackMovesTaskBack() {
        PolicyContentActivity activity = Robolectric.buildActivity(PolicyContentActivity.class).setup().get();

        activity.onBackPressed();

        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
