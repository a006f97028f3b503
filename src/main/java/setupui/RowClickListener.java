package setupui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.setup.KeyboardSettingsActivity;
import com.obdarel.velvefen.telugu.free.setup.MainSettingsActivity;
import com.obdarel.velvefen.telugu.free.setup.PolicyContentActivity;

/**
 * The rows and buttons of the main settings screen; each opens what its layout says: keyboard
 * settings, the system's keyboards list, the keyboard picker, the themes, the privacy policy, About,
 * and the share and rate buttons.
 */
public class RowClickListener implements View.OnClickListener {

    private final MainSettingsActivity activity;

    public RowClickListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.row_first) {
            activity.startActivity(new Intent(activity, KeyboardSettingsActivity.class));
        } else if (id == R.id.row_second) {
            activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        } else if (id == R.id.row_third) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
        } else if (id == R.id.row_fourth) {
            activity.startActivity(new Intent().setClassName(activity, "com.obdarel.velvefen.telugu.free.CustomThemeList"));
        } else if (id == R.id.row_fifth) {
            activity.startActivity(new Intent(activity, PolicyContentActivity.class));
        } else if (id == R.id.row_sixth) {
            activity.onClickAboutUs(view);
        } else if (id == R.id.id_share_this_app) {
            activity.shareThisApp(view);
        } else if (id == R.id.id_rate_app_button) {
            activity.rateThisApp(view);
        }
    }
}
