// Stand-in for the consent library's update-failure listener (consent is not rebuilt): logs it.
package consentlisteners;

import android.util.Log;

import consent.ConsentInfo;

public class ConsentFailureListener implements ConsentInfo.FailureListener {
    public ConsentFailureListener(int kind) {
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
        Log.w("UserMessagingPlatform", error);
    }
}
