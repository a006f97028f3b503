package ime.core.base.feature.helper;

import android.content.Context;
import android.view.View;

// Placeholder: filled by the calculators part.
public class InputHelper {
    public static InputHelper instance;
    public static Context context;

    public View createView() {
        return null;
    }

    public void reload() throws Exception {
    }

    public void release() {
    }
}
