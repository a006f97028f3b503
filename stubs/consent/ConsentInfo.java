// Stand-in for the consent library's consent information (consent is not rebuilt): an update
// always finds that no consent form is required.
package consent;

import android.app.Activity;

import com.google.android.gms.internal.ads.ConsentInfoUpdateTask;

import consentrequest.ConsentParams;

public class ConsentInfo {
    /** Status before any update, and after one: no form is required. */
    public static final int UNKNOWN = 0, NOT_REQUIRED = 1;

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(String error);
    }

    public static class FormHolder {
        public final LazyProvider form = new LazyProvider(null);
    }

    public final Object requestLock = new Object();
    public final Object retryLock = new Object();
    public final FormHolder formHolder = new FormHolder();
    public final ConsentComponent component;
    public boolean updateRequested;
    public boolean retryInProgress;
    public ConsentParams requestParameters;
    private int status = UNKNOWN;

    ConsentInfo(ConsentComponent component) {
        this.component = component;
    }

    /**
     * The update task runs within this call, so onSuccess fires before requestUpdate returns and
     * onFailure is never called. The library instead asks its server in the background and answers
     * on the main thread later.
     */
    public void requestUpdate(Activity activity, ConsentParams params, SuccessListener onSuccess, FailureListener onFailure) {
        synchronized (requestLock) {
            updateRequested = true;
        }
        requestParameters = params;
        ((BackgroundExecutor) component.executor).execute(new ConsentInfoUpdateTask(component, activity, params, onSuccess, onFailure));
    }

    /** Called by the update task. */
    public void updated() {
        status = NOT_REQUIRED;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUpdateCalled() {
        synchronized (requestLock) {
            return updateRequested;
        }
    }

    public void setRetryInProgress(boolean value) {
        synchronized (retryLock) {
            retryInProgress = value;
        }
    }

    public boolean isRetryInProgress() {
        synchronized (retryLock) {
            return retryInProgress;
        }
    }
}
