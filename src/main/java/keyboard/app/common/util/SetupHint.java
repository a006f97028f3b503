package keyboard.app.common.util;

import android.view.View;
import android.widget.Toast;

/** State of the setup screen's bottom hint: its toast, its banner view and a sticky failure flag. */
public class SetupHint {
    public static boolean hintFailed;
    public static Toast hintToast;
    public static View bannerView;
}
