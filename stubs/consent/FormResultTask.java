// Stand-in for the consent library's report of why the privacy options form was not shown
// (consent is not rebuilt).
package consent;

public class FormResultTask implements Runnable {
    private static final String[] ERRORS = {
            "No consent information.", "No privacy options form is available.",
            "Privacy options are not required.", "No privacy options form is loaded."};

    private final LoadedForm.DismissListener listener;
    private final int code;

    public FormResultTask(LoadedForm.DismissListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onConsentFormDismissed(ERRORS[code]);
    }
}
