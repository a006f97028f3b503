package helpers;

import android.app.Activity;
import android.view.Menu;

import com.obdarel.velvefen.telugu.free.R;

import inputsupport.Services;

/** Work shared by the settings screens. */
public class ActivityHelper {

    /** Runs before a screen's own onCreate: sets up the shared device services the screens read ({@link Services#current}). */
    public static void prepare(Activity activity) {
        if (Services.current == null) {
            Services.current = new Services(activity.getApplicationContext());
        }
    }

    /** The settings screens share the home screen's menu: they show their own items only. */
    public static void settingsMenu(Menu menu) {
        menu.setGroupVisible(R.id.home_menu, false);
        menu.setGroupVisible(R.id.settings_menu, true);
    }
}
