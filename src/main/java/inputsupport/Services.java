package inputsupport;

import android.content.Context;
import android.os.Vibrator;

/** Device services shared by the settings screens. */
public class Services {

    /** Set up by {@code ActivityHelper.prepare}. */
    public static Services current;

    /** The device's vibrator; null when the device has no such service. */
    public final Vibrator vibrator;

    public Services(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
