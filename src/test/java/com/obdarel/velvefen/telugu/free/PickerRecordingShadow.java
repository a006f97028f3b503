/*
 * Counts calls that show the input method picker and calls that toggle the soft keyboard, in
 * static fields that tests read after a click; each override only increments its counter.
 */
package com.obdarel.velvefen.telugu.free;

import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Records the system input method picker and soft-keyboard toggles, which Robolectric drops. */
@Implements(InputMethodManager.class)
public class PickerRecordingShadow extends ShadowInputMethodManager {
    /**
     * Static and never reset here, so a test must zero it before it counts.
     */
    public static int pickerShown;
    public static int toggles;

    @Implementation
    protected void showInputMethodPicker() {
        pickerShown++;
    }

    @Implementation
    protected void toggleSoftInputFromWindow(IBinder windowToken, int showFlags, int hideFlags) {
        toggles++;
    }
}
