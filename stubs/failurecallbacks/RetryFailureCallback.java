// Stand-in for the consent library's end of a failed retried update (consent is not rebuilt).
package failurecallbacks;

import consent.ConsentInfo;

public class RetryFailureCallback implements ConsentInfo.FailureListener {
    private final ConsentInfo info;

    public RetryFailureCallback(int kind, ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
        info.setRetryInProgress(false);
    }
}
