package ime.core.base.feature.helper;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdarel.velvefen.telugu.free.R;

/**
 * The keyboard's helper view: the calculator screens of package clc, shown in place of the keys.
 * VelveFenMain.showHelperView shows the standard calculator that createView built; the screens'
 * keys move on with show, and back brings the keys back.
 */
public class InputHelper {
    public static InputHelper instance;
    /** The keyboard service; set before the instance is built. */
    public static Context context;
    /** The history list a calculator shows in its popup. */
    public PopupWindow popup;

    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.clc_standard, null);
    }

    /** Shows a calculator screen (a layout of package clc) in place of the current one. */
    public View show(int layout) {
        View screen = LayoutInflater.from(context).inflate(layout, null);
        ((InputMethodService) context).setInputView(screen);
        return screen;
    }

    /** Back to the keyboard's keys. */
    public void back() {
        InputMethodService service = (InputMethodService) context;
        service.setInputView(service.onCreateInputView());
    }

    /** A new field, or the helper view shown again: a history popup left open is closed. */
    public void reload() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** The keyboard service ends: the next one builds its own helper. */
    public void release() {
        reload();
        instance = null;
    }
}
