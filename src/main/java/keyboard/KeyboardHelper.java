package keyboard;

import android.content.Context;
import java.util.Locale;

import inputsupport.KeyboardLayoutParams;

/** The keyboard's layout settings: locale and editor of the layout in use. */
public class KeyboardHelper {

    /** The helper of a running keyboard; null while none is set up, which the screens allow. */
    public static KeyboardHelper shared;

    public Locale locale;
    public KeyboardLayoutParams params;

    public void setup(Context context, Locale locale, KeyboardLayoutParams params) {
        this.locale = locale;
        this.params = params;
    }
}
