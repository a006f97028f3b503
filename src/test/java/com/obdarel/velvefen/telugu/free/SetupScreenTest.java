/*
 * Robolectric tests of the SetupFragment2 launcher screen: its two setup steps, the background
 * poll that waits for this keyboard to become the default, the hint message, and the link buttons.
 * Each test builds a fresh activity. The picker counter and the default-input-method setting live
 * outside the activity, so tests set them before acting. Started intents are read back in order
 * from the activity shadow's queue.
 */
package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;

import keyboard.app.common.util.SetupHint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerRecordingShadow.class)
public class SetupScreenTest {
    /**
     * Component id in package/class form, the form the system stores as the default input method;
     * the second test writes it to make this keyboard the default.
     */
    public static final String IME_ID = "com.obdarel.velvefen.telugu.free/.VelveFenMain";

    @Test
    public void launcherOpensAndFirstStepStartsInputMethodSettings() {
        SetupFragment2 setup = Robolectric.buildActivity(SetupFragment2.class).setup().get();
        setup.findViewById(R.id.enablekey).performClick();
        Intent started = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
    }

    @Test
    public void secondStepShowsPickerAndOpensHomeOnceThisKeyboardIsDefault() throws Exception {
        System.setProperty("appsListUrl", "http://127.0.0.1:9/getAppsList.php");
        // The counter is static and outlives earlier tests, so it is zeroed here for the single
        // click below to read as 1.
        PickerRecordingShadow.pickerShown = 0;
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        // Listing this keyboard as enabled before the screen is built makes the screen treat step
        // one as done when it first lays out.
        Shadows.shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                "com.obdarel.velvefen.telugu.free", VelveFenMain.class.getName(), "VelveFen", null)));
        SetupFragment2 setup = Robolectric.buildActivity(SetupFragment2.class).setup().get();
        // Step one is done once the keyboard is enabled: step two is the one to take.
        assertFalse(setup.enableKeyboardButton.isEnabled());
        assertTrue(setup.defaultKeyboardButton.isEnabled());

        setup.findViewById(R.id.defaultKeyboard).performClick();
        assertEquals(1, PickerRecordingShadow.pickerShown);
        Settings.Secure.putString(setup.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
        // Waits up to 500 × 10 ms = 5 s for the screen to notice the new default and finish;
        // idling the main looper each round runs whatever the poller posts back to it.
        for (int i = 0; i < 500 && !setup.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Intent home = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void hintMessageShowsTheBottomHint() {
        SetupFragment2 setup = Robolectric.buildActivity(SetupFragment2.class).setup().get();
        // Message 0 on the screen's handler must show the bottom hint as a toast whose view is the
        // banner.
        setup.handler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        assertFalse(SetupHint.hintFailed);
        assertEquals(SetupHint.hintToast, ShadowToast.getLatestToast());
        assertEquals(SetupHint.bannerView, ShadowToast.getLatestToast().getView());
    }

    /**
     * Counts live threads whose class is declared inside SetupFragment2; a plain Thread running a
     * Runnable has no enclosing class and is not counted.
     */
    private static int pollingThreads() {
        int alive = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == SetupFragment2.class && thread.isAlive()) {
                alive++;
            }
        }
        return alive;
    }

    @Test
    public void stepTwoPollsOnceAtATimeAndStopsWhenTheScreenCloses() throws Exception {
        // Two clicks on step two must still leave one poller; the 300 ms sleeps give threads time
        // to start and, after destroy, to end.
        ActivityController<SetupFragment2> controller = Robolectric.buildActivity(SetupFragment2.class).setup();
        controller.get().findViewById(R.id.defaultKeyboard).performClick();
        controller.get().findViewById(R.id.defaultKeyboard).performClick();
        Thread.sleep(300);
        assertEquals(1, pollingThreads());
        controller.pause().stop().destroy();
        Thread.sleep(300);
        assertEquals(0, pollingThreads());
    }

    @Test
    public void fbRateAndShareButtonsOpenTheirIntents() {
        SetupFragment2 setup = Robolectric.buildActivity(SetupFragment2.class).setup().get();
        setup.findViewById(R.id.fb).performClick();
        assertEquals(Uri.parse("fb://page/100000000000000"), Shadows.shadowOf(setup).getNextStartedActivity().getData());
        setup.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.obdarel.velvefen.telugu.free",
                Shadows.shadowOf(setup).getNextStartedActivity().getDataString());
        setup.findViewById(R.id.share).performClick();
        Intent chooser = Shadows.shadowOf(setup).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.obdarel.velvefen.telugu.free"));

        // Without the Facebook app the page can't open: a toast says so.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Activity checking is now on, so starting an intent that no installed activity resolves
        // throws, and the page button must fall back to a toast.
        setup.findViewById(R.id.fb).performClick();
        assertEquals("Facebook app is not installed", ShadowToast.getTextOfLatestToast());
    }
}
