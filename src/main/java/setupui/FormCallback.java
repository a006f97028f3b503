package setupui;

import android.app.Activity;
import android.widget.Toast;

import consent.LoadedForm;

/**
 * End of the privacy options form of a settings screen: tells why it could not be shown, if so,
 * and builds the screen's menu again.
 */
public class FormCallback implements LoadedForm.DismissListener {

    private final Activity activity;

    public FormCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(String error) {
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
        activity.invalidateOptionsMenu();
    }
}
