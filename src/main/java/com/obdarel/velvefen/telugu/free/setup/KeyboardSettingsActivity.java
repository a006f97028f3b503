/*
 * Sets up the keyboard settings screen. It readies the shared KeyboardHelper for Telugu (India),
 * finds the switches and their status labels, hides the rows that don't apply, and sets each
 * switch and label from stored values. bindPreference reads a value and savePreference writes one
 * back. Both send SoundOn and PreviewOn to int values in the "settings" file and every other key
 * to booleans in Prefs.preferences. The switch listeners are attached only after all initial
 * values are set, so filling the screen does not run them, and a result for permission request 1
 * is stored as the voice-input value.
 */
package com.obdarel.velvefen.telugu.free.setup;

import keyboard.KeyboardHelper;

import d.ime.app.ui.base.BaseActivity;
import setupui.IconClickListener;
import setupui.SwitchChangeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obdarel.velvefen.telugu.free.R;

import helpers.ActivityHelper;

import inputsupport.KeyboardLayoutParams;
import inputsupport.Services;

import prefs.Prefs;

import app.stickers.StickerUtils;

import java.util.Locale;

/**
 * Settings screen whose switches mirror keys in Prefs.preferences and in the keyboard's settings.
 * The static instance points at the most recently created screen.
 */
public class KeyboardSettingsActivity extends BaseActivity {

    /**
     * Assigned near the start of onCreate, and onCreate itself then reads it back as the context
     * for the default preferences.
     */
    public static KeyboardSettingsActivity instance;

    /**
     * Each label pairs with the switch of the same name and reads "Enabled" or "Disabled".
     * clcIconStatus instead reads "Shown" or "Hidden".
     */
    public TextView vibrateStatus, soundStatus, popupStatus;
    public TextView voiceInputStatus, clcIconStatus, doubleSpaceStatus;
    public Switch soundSwitch, popupSwitch, voiceInputSwitch;
    public Switch vibrateSwitch, optionSwitch, clcIconSwitch,doubleSpaceSwitch;
    /**
     * Copied from KeyboardHelper.shared and may be null, in which case setup is skipped.
     */
    public KeyboardHelper keyboardHelper;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_settings);
        KeyboardSettingsActivity.instance = this;

        keyboardHelper = KeyboardHelper.shared;
        // The helper is set up for the te_IN locale, with an empty EditorInfo standing where a
        // focused editor's info would go.
        Locale selectedLocale = new Locale("te", "IN");
        KeyboardLayoutParams params = new KeyboardLayoutParams(new EditorInfo(), false, getPackageName());
        if (keyboardHelper != null) {
             keyboardHelper.setup(this, selectedLocale, params);
        }

        soundSwitch = findViewById(R.id.soundswitch);
        popupSwitch = findViewById(R.id.popupswitch);
        voiceInputSwitch = findViewById(R.id.voice_switch);
        vibrateSwitch = findViewById(R.id.vibrateSwitch);


        optionSwitch = findViewById(R.id.optionSwitch);
        doubleSpaceSwitch = findViewById(R.id.double_space_switch);
        doubleSpaceStatus = findViewById(R.id.double_space_status);

        soundStatus = findViewById(R.id.sound_status);

        popupStatus = findViewById(R.id.popup_status);
        clcIconStatus = findViewById(R.id.clc_icon_status);
        clcIconSwitch = findViewById(R.id.clc_icon_switch);

        vibrateStatus = findViewById(R.id.vibrate_status);
        // The voice row is hidden, but voiceInputSwitch is still bound and gets a listener below,
        // and a permission result can still change its value.
        findViewById(R.id.voice_input_row).setVisibility(View.GONE);

        // Prefs.preferences is static and filled lazily. Whichever of onCreate, bindPreference or
        // savePreference first finds it null stores the default shared preferences, and every
        // later call reuses that object.
        if (Prefs.preferences == null) {
            Prefs.preferences = PreferenceManager.getDefaultSharedPreferences(KeyboardSettingsActivity.instance);
        }
        // A missing key reads as false, so a fresh install shows "Hidden" in black with the switch
        // off.
        if(Prefs.preferences.getBoolean("hide_clc_icon_from_keyboard",false)){
            this.clcIconStatus.setText("Shown");
            this.clcIconStatus.setTextColor(Color.parseColor("#30BA0A"));
            this.clcIconSwitch.setChecked(true);
        }else{
            this.clcIconStatus.setText("Hidden");
            this.clcIconStatus.setTextColor(Color.parseColor("#000000"));
            this.clcIconSwitch.setChecked(false);
        }

        // The vibration row is hidden when Services.current.vibrator is null or the device reports
        // no vibrator. vibrateSwitch is still bound and listened to either way.
        Vibrator vibrator = Services.current.vibrator;
        boolean hasVibrator = vibrator != null && vibrator.hasVibrator();
        View rowVibratorView = findViewById(R.id.row_vibrator);
        if(hasVibrator == false){
            rowVibratorView.setVisibility(View.GONE);
        }

        voiceInputStatus = findViewById(R.id.voice_status);
        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView toolbarImageView = toolbar.findViewById(R.id.id_free_version_img);
        // A purchase state of 1 or more hides the free-version badge. At 0 or below, Glide loads
        // the badge image into the toolbar and a tap on it goes to IconClickListener.
        if (StickerUtils.getInAppPurchaseState(this) >= 1) {
            toolbarImageView.setVisibility(View.GONE);
        }else{
            Glide.with(this).load(R.raw.free_version_badge).diskCacheStrategy(DiskCacheStrategy.RESULT).into(toolbarImageView);
            toolbarImageView.setOnClickListener(new IconClickListener(this));
        }

        // All values are bound before any listener is attached, so the setChecked calls made here
        // never reach a SwitchChangeListener.
        bindPreference("pref_voice_input_key", voiceInputStatus, voiceInputSwitch);
        bindPreference("SoundOn", soundStatus, soundSwitch);
        bindPreference("PreviewOn", popupStatus, popupSwitch);
        bindPreference("pref_key_use_double_space_period", doubleSpaceStatus,doubleSpaceSwitch);
        bindPreference("vibrate_on", vibrateStatus, vibrateSwitch);

        // Each switch gets its own SwitchChangeListener with a distinct index from 0 to 6, and
        // these seven lines alone fix which index belongs to which switch.
        clcIconSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,0));
        vibrateSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,1));
        optionSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,2));
        voiceInputSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,3));
        soundSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,4));
        popupSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,5));
        doubleSpaceSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this,6));
    }

    /**
     * A key that was never written reads as the keyboard's default, so on a fresh install every bound
     * switch but the key popup shows off and "Disabled".
     */
    public final void bindPreference(String preferenceKey, TextView textView, Switch switchControl) {
        if (Prefs.preferences == null) {
            Prefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Any stored int other than 0 counts as on. For example, a stored 2 under "SoundOn" checks
        // the switch, while the same key stored as a boolean in Prefs.preferences is never read.
        boolean checkValue = keyboardSettings(preferenceKey) ? getSharedPreferences("settings", MODE_PRIVATE)
                .getInt(preferenceKey, "PreviewOn".equals(preferenceKey) ? 1 : 0) != 0 : Prefs.preferences.getBoolean(preferenceKey, false);
        switchControl.setChecked(checkValue);
        if (checkValue) {
            textView.setText("Enabled");
            textView.setTextColor(Color.parseColor("#30BA0A"));
        } else {
            textView.setText("Disabled");
            textView.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Updates the label first, then stores isChecked: keyboard-owned keys as 1 or 0 in the
     * "settings" file, every other key as a boolean in Prefs.preferences. The switch itself is not
     * touched here.
     */
    public final void savePreference(boolean isChecked, String preferenceKey, TextView textView) {
        if (isChecked) {
            textView.setText("Enabled");
            textView.setTextColor(Color.parseColor("#30BA0A"));
        } else {
            textView.setText("Disabled");
            textView.setTextColor(Color.parseColor("#000000"));
        }
        if (Prefs.preferences == null) {
            Prefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        if (keyboardSettings(preferenceKey)) {
            getSharedPreferences("settings", MODE_PRIVATE).edit().putInt(preferenceKey, isChecked ? 1 : 0).apply();
            if ("PreviewOn".equals(preferenceKey)) {
                Prefs.preferences.edit().putBoolean("key_preview", isChecked).apply();
            }
            // The early return keeps keyboard-owned keys from also being written as booleans under
            // their own names in Prefs.preferences.
            return;
        }
        Prefs.preferences.edit().putBoolean(preferenceKey, isChecked).apply();
    }

    /**
     * Key sound and key popup are the keyboard's own settings: ints (1 on, 0 off) in the "settings"
     * file, where the home screen writes them too; the popup also sets the default preference
     * "key_preview" that the keyboard reads when an editor starts.
     */
    private static boolean keyboardSettings(String preferenceKey) {
        return "SoundOn".equals(preferenceKey) || "PreviewOn".equals(preferenceKey);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar's own menu, not the one passed in, and that
        // toolbar menu is then handed to ActivityHelper.settingsMenu.
        Toolbar toolbar = findViewById(R.id.materialToolbarId);
        toolbar.inflateMenu(R.menu.menu_main);
        ActivityHelper.settingsMenu(toolbar.getMenu());
        toolbar.getMenu();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menu) {
        // Share ignores a failure to start the chooser. Rate and the page link show a "Please Try
        // Again" toast instead.
        if (menu.getItemId() == R.id.id_share) {
            try {
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.setType("text/plain");
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, "*Easy way to express ones own feeling in own language through Quick Keyboard with beautiful colourful themes*  _Download Quick Telugu:_ https://play.google.com/store/apps/details?id=com.example.keyboard.telugu.free&hl=en&gl=US");
                shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                startActivity(Intent.createChooser(shareAppIntent, "Share Quick Keyboard"));
            } catch (Exception e) {
            }
            return true;
        } else if (menu.getItemId() == R.id.id_rate_this_app) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.keyboard.telugu.free")));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (menu.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (menu.getItemId() != R.id.id_facebook) {
            return super.onOptionsItemSelected(menu);
        } else { // openFacebook
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplekeyboardpage/")));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
            }
            return true;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionGranted = false;
        // For request code 1, only the first result counts: granted stores the voice-input value
        // as on, and anything else stores it as off. A null or empty result array stores nothing.
        if (requestCode == 1 && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            }
            savePreference(permissionGranted, "pref_voice_input_key", voiceInputStatus);
        } else if (requestCode == 2 && grantResults != null && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

}
