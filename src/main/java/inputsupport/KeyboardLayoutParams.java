package inputsupport;

import android.view.inputmethod.EditorInfo;

/** The editor a keyboard layout is set up for. */
public class KeyboardLayoutParams {

    public final EditorInfo editorInfo;
    public final boolean fullscreen;
    public final String packageName;

    public KeyboardLayoutParams(EditorInfo editorInfo, boolean fullscreen, String packageName) {
        this.editorInfo = editorInfo;
        this.fullscreen = fullscreen;
        this.packageName = packageName;
    }
}
