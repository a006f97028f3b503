// Stand-in for the consent library's update task (consent is not rebuilt): with no server to ask,
// the update succeeds and reports that no consent form is required.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import consent.ConsentComponent;
import consent.ConsentInfo;
import consent.LazyProvider;
import consentrequest.ConsentParams;

public class ConsentInfoUpdateTask implements Runnable {
    private final ConsentComponent component;
    private final ConsentInfo.SuccessListener onSuccess;

    public ConsentInfoUpdateTask(ConsentComponent component, Activity activity, ConsentParams params,
                                 ConsentInfo.SuccessListener onSuccess, ConsentInfo.FailureListener onFailure) {
        this.component = component;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        ((ConsentInfo) ((LazyProvider) component.consentInfoProvider).get()).updated();
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
