// Stand-in for the consent library's end of a retried update (consent is not rebuilt).
package successcallbacks;

import consent.ConsentInfo;

public class RetrySuccessCallback implements ConsentInfo.SuccessListener {
    private final ConsentInfo info;

    public RetrySuccessCallback(int kind, ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        info.setRetryInProgress(false);
    }
}
