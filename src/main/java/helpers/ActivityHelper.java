package helpers;

import android.app.Activity;

import inputsupport.Services;

/** Work every settings screen does before its own onCreate. */
public class ActivityHelper {

    /** Sets up the shared device services the screens read ({@link Services#current}). */
    public static void prepare(Activity activity) {
        if (Services.current == null) {
            Services.current = new Services(activity.getApplicationContext());
        }
    }
}
