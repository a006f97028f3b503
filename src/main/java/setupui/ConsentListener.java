package setupui;

import android.app.Activity;

import consent.ConsentInfo;

/**
 * End of a consent information update of a settings screen: the screen's menu is built again, so
 * that the privacy settings item follows the new status. Both updates of the screen (0 and 1)
 * end the same way.
 */
public class ConsentListener implements ConsentInfo.SuccessListener {

    private final Activity activity;

    public ConsentListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        activity.invalidateOptionsMenu();
    }
}
