package setupui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.setup.KeyboardSettingsActivity;

/**
 * The switches of the keyboard settings screen, told apart by their index: 0 calculator icon,
 * 1 vibrate, 2 option, 3 voice input, 4 key sound, 5 key popup, 6 double-space period. Each saves
 * its preference and status through the screen's {@code savePreference}.
 */
public class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final KeyboardSettingsActivity activity;
    private final int index;

    public SwitchChangeListener(KeyboardSettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (index) {
            case 0:
                // Despite its name, the key holds true while the keyboard shows its calculator icon.
                activity.savePreference(isChecked, "hide_clc_icon_from_keyboard", activity.clcIconStatus);
                activity.clcIconStatus.setText(isChecked ? "Shown" : "Hidden");
                break;
            case 1:
                activity.savePreference(isChecked, "vibrate_on", activity.vibrateStatus);
                break;
            case 2:
                activity.savePreference(isChecked, "option_on", activity.findViewById(R.id.optionTextView));
                break;
            case 3:
                // Voice input needs the microphone: without the permission it is asked for, and
                // the screen's permission result (request code 1) saves the switch.
                if (isChecked && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    activity.savePreference(isChecked, "pref_voice_input_key", activity.voiceInputStatus);
                }
                break;
            case 4:
                activity.savePreference(isChecked, "SoundOn", activity.soundStatus);
                break;
            case 5:
                activity.savePreference(isChecked, "PreviewOn", activity.popupStatus);
                break;
            default:
                activity.savePreference(isChecked, "pref_key_use_double_space_period", activity.doubleSpaceStatus);
                break;
        }
    }
}
