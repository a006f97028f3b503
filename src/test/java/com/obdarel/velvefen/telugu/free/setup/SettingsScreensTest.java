/*
 * Robolectric tests of the settings screens in the setup package: the KeyboardSettingsActivity
 * switches and menu, the MainSettingsActivity rows, share and consent, and the policy and about
 * pages. State crosses tests through statics and shared preferences, so each test starts by
 * clearing the statics and ends by clearing the purchase flag. Switch tests read two preference
 * files, the default one and the keyboard's own "settings" file. A few tests also build the
 * VelveFenMain service to check that its behavior follows what a switch wrote.
 */
package com.obdarel.velvefen.telugu.free.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.VelveFenMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import ads.AdManager;
import app.stickers.StickerUtils;
import billing.PurchaseChecker;
import consent.ConsentComponent;
import consent.ConsentInfo;
import consent.LazyProvider;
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
        AdManager.instance = null;
        VelveFenMain.instance = null;
    }

    @After
    public void unpaid() {
        // Runs after each test, so a purchase set in one test does not carry into the next.
        PurchaseChecker.setPurchased(false);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Switch state is split between files: sound and popup go to the "settings" file as ints, 1
     * for on and 0 for off, and the rest go to default preferences. Popup also writes key_preview
     * to defaults.
     */
    private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
    private final SharedPreferences keyboard = app.getSharedPreferences("settings", Context.MODE_PRIVATE);

    /**
     * Each call builds and sets up a fresh screen, so it reads the preferences as they stand at
     * that moment.
     */
    private static KeyboardSettingsActivity keyboardSettings() {
        return Robolectric.buildActivity(KeyboardSettingsActivity.class).setup().get();
    }

    /**
     * Checks the status text and colour: on statuses use #30BA0A and off ones use black.
     */
    private static void assertStatus(String text, boolean on, TextView status) {
        assertEquals(text, status.getText().toString());
        assertEquals(Color.parseColor(on ? "#30BA0A" : "#000000"), status.getCurrentTextColor());
    }

    @Test
    public void keyboardSettingsSwitchesShowStoredState() {
        // apply updates the in-memory values at once, so the screen built next reads them even
        // before the disk write.
        defaults.edit().putBoolean("hide_clc_icon_from_keyboard", true).putBoolean("vibrate_on", true)
                .putBoolean("pref_key_use_double_space_period", false).apply();
        keyboard.edit().putInt("SoundOn", 1).putInt("PreviewOn", 0).apply();

        KeyboardSettingsActivity activity = keyboardSettings();

        assertTrue(activity.clcIconSwitch.isChecked());
        assertStatus("Shown", true, activity.clcIconStatus);
        assertTrue(activity.vibrateSwitch.isChecked());
        assertStatus("Enabled", true, activity.vibrateStatus);
        assertFalse(activity.doubleSpaceSwitch.isChecked());
        assertStatus("Disabled", false, activity.doubleSpaceStatus);
        assertTrue(activity.soundSwitch.isChecked());
        assertStatus("Enabled", true, activity.soundStatus);
        assertFalse(activity.popupSwitch.isChecked());
        assertStatus("Disabled", false, activity.popupStatus);
    }

    @Test
    public void keyboardSettingsFreshInstallShowsKeyboardDefaults() {
        KeyboardSettingsActivity activity = keyboardSettings();

        // The keyboard hides the calculator icon, shows key popups and plays no key sound, until set.
        assertFalse(activity.clcIconSwitch.isChecked());
        assertStatus("Hidden", false, activity.clcIconStatus);
        assertTrue(activity.popupSwitch.isChecked());
        assertFalse(activity.soundSwitch.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.voice_input_row).getVisibility());
    }

    @Test
    public void keyboardSettingsTogglingStoresNewStateAndStatus() {
        KeyboardSettingsActivity activity = keyboardSettings();

        // Each setChecked fires the switch's listener, and the reads right after already see the
        // new values.
        activity.soundSwitch.setChecked(true);
        activity.popupSwitch.setChecked(false);
        activity.clcIconSwitch.setChecked(true);
        activity.vibrateSwitch.setChecked(true);
        activity.doubleSpaceSwitch.setChecked(true);

        assertEquals(1, keyboard.getInt("SoundOn", 0));
        assertStatus("Enabled", true, activity.soundStatus);
        assertEquals(0, keyboard.getInt("PreviewOn", 1));
        assertFalse(defaults.getBoolean("key_preview", true));
        assertStatus("Disabled", false, activity.popupStatus);
        assertTrue(defaults.getBoolean("hide_clc_icon_from_keyboard", false));
        assertStatus("Shown", true, activity.clcIconStatus);
        assertTrue(defaults.getBoolean("vibrate_on", false));
        assertTrue(defaults.getBoolean("pref_key_use_double_space_period", false));
        assertStatus("Enabled", true, activity.doubleSpaceStatus);

        // The reads below use defaults opposite to the expected values, so a key that was never
        // written fails the check.
        activity.soundSwitch.setChecked(false);
        activity.popupSwitch.setChecked(true);
        activity.clcIconSwitch.setChecked(false);
        assertEquals(0, keyboard.getInt("SoundOn", 1));
        assertEquals(1, keyboard.getInt("PreviewOn", 0));
        assertTrue(defaults.getBoolean("key_preview", false));
        assertFalse(defaults.getBoolean("hide_clc_icon_from_keyboard", true));
        assertStatus("Hidden", false, activity.clcIconStatus);
    }

    @Test
    public void keyboardSettingsSoundAndPopupChangeTheKeyboard() {
        KeyboardSettingsActivity activity = keyboardSettings();
        activity.soundSwitch.setChecked(true);
        activity.popupSwitch.setChecked(false);
        // The tone choice lives in a separate THEME_PREFRENCE file; playing a key sound uses the
        // matching raw tone.
        app.getSharedPreferences("THEME_PREFRENCE", Context.MODE_PRIVATE).edit().putInt("VALUE_NAME_TONE", 3).apply();
        // Lets the shadow player accept the tone resource without media info of its own.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        VelveFenMain ime = Robolectric.buildService(VelveFenMain.class).create().get();
        ime.onInitializeInterface();
        ime.setInputView(ime.onCreateInputView());
        // Switching layout reads the preview setting again, so the second switch below picks up
        // popups that were turned back on.
        ime.switchKeyboard(ime.teluguKeyboard);
        ime.playKeySound();

        assertFalse(ime.keyboardView.isPreviewEnabled());
        assertEquals(R.raw.tone3, shadowOf(ime.clickPlayer).getSourceResId());
        activity.popupSwitch.setChecked(true);
        ime.switchKeyboard(ime.teluguKeyboard);
        assertTrue(ime.keyboardView.isPreviewEnabled());
    }

    @Test
    public void keyboardSettingsVibratorRowHidesWithoutVibrator() {
        assertEquals(View.VISIBLE, keyboardSettings().findViewById(R.id.row_vibrator).getVisibility());

        // The first build left a services object in the static; clearing it makes the next build
        // see the vibrator as now absent.
        Services.current = null;
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        assertEquals(View.GONE, keyboardSettings().findViewById(R.id.row_vibrator).getVisibility());
    }

    @Test
    public void keyboardSettingsFreeVersionBadgeShowsWhileUnpaid() {
        View badge = keyboardSettings().findViewById(R.id.id_free_version_img);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(badge.hasOnClickListeners());
        assertEquals("free_version_badge", app.getResources().getResourceEntryName(2131951616));

        StickerUtils.setInAppPurchaseState(app, 1);
        assertEquals(View.GONE, keyboardSettings().findViewById(R.id.id_free_version_img).getVisibility());
    }

    @Test
    public void keyboardSettingsMenuFiresShareRateAndPageIntents() {
        KeyboardSettingsActivity activity = keyboardSettings();
        ShadowActivity shadow = shadowOf(activity);

        // clickMenuItem reports whether the activity handled the item; each handled item queues
        // one intent, read here in order.
        assertTrue(shadow.clickMenuItem(R.id.id_share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));

        assertTrue(shadow.clickMenuItem(R.id.id_rate_this_app));
        assertEquals("market://details?id=com.example.keyboard.telugu.free", shadow.getNextStartedActivity().getDataString());

        assertTrue(shadow.clickMenuItem(R.id.id_facebook));
        assertEquals("https://www.facebook.com/examplekeyboardpage/", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void keyboardSettingsVoiceSwitchAsksMicrophoneAndSavesPermissionResult() {
        KeyboardSettingsActivity activity = keyboardSettings();

        // Checking the switch asks for RECORD_AUDIO with request code 1 and stores nothing until
        // the result arrives.
        activity.voiceInputSwitch.setChecked(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertFalse(defaults.getBoolean("pref_voice_input_key", false));

        String[] audio = {Manifest.permission.RECORD_AUDIO};
        // The result handler stores a grant as the switch value and updates the status to match.
        activity.onRequestPermissionsResult(1, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(defaults.getBoolean("pref_voice_input_key", false));
        assertStatus("Enabled", true, activity.voiceInputStatus);

        // A denial overwrites the earlier grant with false.
        activity.onRequestPermissionsResult(1, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(defaults.getBoolean("pref_voice_input_key", true));
        assertStatus("Disabled", false, activity.voiceInputStatus);

        // An empty result (the request was interrupted) leaves the stored value as it was.
        activity.onRequestPermissionsResult(1, audio, new int[0]);
        assertFalse(defaults.getBoolean("pref_voice_input_key", true));
    }

    private static MainSettingsActivity mainSettings() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // Idling runs work the screen posted during setup, before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainSettingsRowsAndButtonsFireTheirActions() {
        MainSettingsActivity activity = mainSettings();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.row_first).performClick();
        // Rows are checked in order against the activity shadow's queue of started intents.
        assertEquals(KeyboardSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.row_second).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadow.getNextStartedActivity().getAction());
        // row_third must start nothing: had it queued an intent, the next read would return that
        // intent instead of the theme list.
        activity.findViewById(R.id.row_third).performClick();
        activity.findViewById(R.id.row_fourth).performClick();
        assertEquals("com.obdarel.velvefen.telugu.free.CustomThemeList", shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.row_fifth).performClick();
        assertEquals(PolicyContentActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Share wraps an ACTION_SEND carrying the store link in a chooser; rate opens the store
        // page by a market link.
        activity.findViewById(R.id.id_share_this_app).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
        activity.findViewById(R.id.id_rate_app_button).performClick();
        assertEquals("market://details?id=com.example.keyboard.telugu.free", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void mainSettingsShareTypesTheTextIntoAShortMessageField() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // The input type is set after the field has filled the editor info, so the service sees a
        // short-message editor.
        info.inputType = InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE;
        VelveFenMain ime = Robolectric.buildService(VelveFenMain.class).create().get();
        // The service's private connection and editor info point at the field without any start
        // callback.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", connection);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        MainSettingsActivity activity = mainSettings();

        activity.findViewById(R.id.id_share_this_app).performClick();

        // With such an editor set on the service, share types its text into the field and starts
        // no chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(field.getText().toString().contains("play.google.com/store/apps/details"));
    }

    @Test
    public void mainSettingsAboutOpensItsScreen() {
        MainSettingsActivity activity = mainSettings();

        activity.findViewById(R.id.row_sixth).performClick();

        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the row started.
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.settings_about_text), ((TextView) screen.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void mainSettingsConsentUpdateRunsAndPrivacyItemStaysHidden() {
        MainSettingsActivity activity = mainSettings();

        // Reads the consent info held by the app's consent component, to check that building the
        // screen requested an update.
        ConsentInfo info = (ConsentInfo) ((LazyProvider) ConsentComponent.get(app).consentInfoProvider).get();
        assertTrue(info.isUpdateCalled());
        assertEquals(ConsentInfo.NOT_REQUIRED, info.getStatus());
        Toolbar toolbar = activity.findViewById(R.id.materialToolbarId);
        // After setup, share is shown while the notification and privacy items stay hidden, with
        // the status NOT_REQUIRED.
        assertTrue(toolbar.getMenu().findItem(R.id.id_share).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.notification).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.privacy_settings).isVisible());
    }

    @Test
    public void mainSettingsAsksNoConsentOncePurchased() {
        // Set before building, so setup already sees the purchase.
        PurchaseChecker.setPurchased(true);

        mainSettings();

        ConsentInfo info = (ConsentInfo) ((LazyProvider) ConsentComponent.get(app).consentInfoProvider).get();
        assertFalse(info.isUpdateCalled());
    }

    @Test
    public void policyPageLoadsBehindLoadingDialogThatClosesWhenDone() {
        // A fresh policy screen; setup alone loads the page and shows its loadingDialog.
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

        // While the page loads, back reaches the loading dialog first.
        activity.loadingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // Back acts on key up: the up event closes the dialog and moves the task back, leaving the
        // activity alive.
        activity.loadingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
