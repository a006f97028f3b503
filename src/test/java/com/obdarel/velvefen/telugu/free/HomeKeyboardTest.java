/*
 * Drives the keyboard service and the home screen together under Robolectric. Each test builds a
 * plain activity to hold text fields and a created keyboard service with its input view attached.
 * It then starts input on a field and presses keys through onKey. settingsKey presses key -66,
 * reads the activity start the keyboard asked for and builds that MainActivity from the same
 * intent. This lets the tests check where the key leads and how switches flipped there change the
 * keyboard once input starts on a new field.
 */
package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's Settings tab as the keyboard's settings key (-66) opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyboardTest {
    /**
     * Both are rebuilt before every test; activity only hosts the text fields that input starts
     * on.
     */
    public VelveFenMain ime;
    public Activity activity;

    @Before
    public void keyboard() {
        // The same closed loopback address HomeScreenTest uses, so the MainActivity that
        // settingsKey builds fails its apps-list fetch without touching the network.
        System.setProperty("appsListUrl", "http://127.0.0.1:9/getAppsList.php");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ime = Robolectric.buildService(VelveFenMain.class).create().get();
        // Called in the framework's order, interface first and then the input view, which
        // setInputView attaches to the service.
        ime.onInitializeInterface();
        ime.setInputView(ime.onCreateInputView());
    }

    /** Starts input on a new text field, as the host does when a field gets focus. */
    public void startInput() {
        EditText field = new EditText(activity);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        // Sets the service's private connection and editor info directly, so code that reads the
        // current connection or editor info sees this field.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", field.onCreateInputConnection(info));
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        // Runs main-thread work posted during start-up before any assertion looks at the keyboard.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the settings key and opens the screen it asks for. */
    public MainActivity settingsKey() {
        ime.onKey(-66, null, 0, 0);
        // The keyboard is a service, not an activity, so its start request is read from the
        // application's record of started activities.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the same intent hands MainActivity the extras the key put in, which is how
        // it opens on the settings page, index 3.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void settingsKeyOpensHomeScreenOnSettings() {
        startInput();
        MainActivity home = settingsKey();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.container)).getCurrentItem());
        assertNotNull(home.findViewById(R.id.keySoundSwitch));
    }

    @Test
    public void settingsSwitchesChangeWhatTheKeyboardDoes() {
        startInput();
        // A key is pressed first, so the state checked below is what a user sees while typing with
        // default settings.
        ime.onKey('a', null, 0, 0);
        assertNull(ime.clickPlayer);
        assertTrue(ime.keyboardView.isPreviewEnabled());
        assertSame(ime.teluguKeyboard, ime.keyboardView.getKeyboard());
        assertEquals(View.GONE, ime.rootView.findViewById(R.id.clc_btn).getVisibility());

        MainActivity home = settingsKey();
        home.findViewById(R.id.keySoundSwitch).performClick();
        home.findViewById(R.id.keyPreviewSwitch).performClick();
        home.findViewById(R.id.teluguPredictionSwitch).performClick();
        home.findViewById(R.id.calculatorButtonSwitch).performClick();

        // Lets the shadow media player prepare any source without a real file, so isPlaying can
        // become true.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A tone from the themes editor, so the key sound plays through a MediaPlayer.
        ime.getSharedPreferences("THEME_PREFRENCE", Context.MODE_PRIVATE).edit().putInt("VALUE_NAME_TONE", 3).commit();
        // The new settings are checked only after a fresh startInput, the point where the keyboard
        // next reads them.
        startInput();
        ime.onKey('b', null, 0, 0);
        assertTrue(ime.clickPlayer.isPlaying());
        assertFalse(ime.keyboardView.isPreviewEnabled());
        // With prediction switched off, the English keyboard is shown in place of the Telugu one.
        assertSame(ime.englishKeyboard, ime.keyboardView.getKeyboard());
        assertEquals(View.VISIBLE, ime.rootView.findViewById(R.id.clc_btn).getVisibility());
    }
}
