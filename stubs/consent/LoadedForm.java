// Stand-in for the consent library's loaded form (consent is not rebuilt): showing it dismisses it.
package consent;

import android.app.Activity;

public class LoadedForm {
    public interface DismissListener {
        void onConsentFormDismissed(String error);
    }

    public void show(Activity activity, DismissListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
