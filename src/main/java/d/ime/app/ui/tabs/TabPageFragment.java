package d.ime.app.ui.tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.obdarel.velvefen.telugu.free.R;

/**
 * A page of the home screen. Its buttons call the activity through android:onClick; the Settings
 * page's switches write the settings in the keys and types the keyboard reads.
 */
public class TabPageFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    public static final String ARG_LAYOUT = "layout";
    public SharedPreferences settings;
    public SharedPreferences defaults;

    public static TabPageFragment newInstance(int layout) {
        TabPageFragment fragment = new TabPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
        if (page.findViewById(R.id.keySoundSwitch) != null) {
            bindSettings(page);
        }
        return page;
    }

    public void bindSettings(View page) {
        Context context = page.getContext();
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        defaults = PreferenceManager.getDefaultSharedPreferences(context);
        bindSwitch(page, R.id.keySoundSwitch, settings.getInt("SoundOn", 0) != 0);
        bindSwitch(page, R.id.keyPreviewSwitch, settings.getInt("PreviewOn", 1) != 0);
        bindSwitch(page, R.id.teluguPredictionSwitch, settings.getBoolean("telugu_prediction_on", true));
        bindSwitch(page, R.id.calculatorButtonSwitch, defaults.getBoolean("hide_clc_icon_from_keyboard", false));
    }

    public void bindSwitch(View page, int id, boolean on) {
        CompoundButton button = page.findViewById(id);
        button.setChecked(on);
        button.setOnCheckedChangeListener(this);
    }

    /** Writes each switch in the key and type the keyboard (VelveFenMain) reads. */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        if (button.getId() == R.id.keySoundSwitch) {
            settings.edit().putInt("SoundOn", on ? 1 : 0).apply();
        } else if (button.getId() == R.id.keyPreviewSwitch) {
            settings.edit().putInt("PreviewOn", on ? 1 : 0).apply();
            defaults.edit().putBoolean("key_preview", on).apply();
        } else if (button.getId() == R.id.teluguPredictionSwitch) {
            settings.edit().putBoolean("telugu_prediction_on", on).apply();
        } else if (button.getId() == R.id.calculatorButtonSwitch) {
            // stored true means the keyboard shows its calculator button
            defaults.edit().putBoolean("hide_clc_icon_from_keyboard", on).apply();
        }
    }
}
