package prefs;

import android.content.SharedPreferences;

/** The default preferences of the settings screens, filled by the first screen that reads them. */
public class Prefs {
    public static SharedPreferences preferences;
}
