package ime.core.base.feature.helper;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.VelveFenMain;

/**
 * The keyboard's helper view: the calculator screens of package clc, shown in place of the keys.
 * The keyboard's calculator button opens it: VelveFenMain.showHelperView shows the standard
 * calculator that createView built; the screens' keys move on with show, and their back keys bring
 * the keys back with VelveFenMain.recreateInputView.
 */
public class InputHelper {
    public static InputHelper instance;
    /** The keyboard service; set before the instance is built. */
    public static Context context;
    /** The history list a calculator shows in its popup. */
    public PopupWindow popup;

    /**
     * The calculator button of the keyboard's input view. It is shown while the settings screen's
     * switch is on, which it stores as true under "hide_clc_icon_from_keyboard" and shows as
     * "Shown".
     */
    public static void bindOpener(View keyboardRoot) {
        View button = keyboardRoot.findViewById(R.id.clc_btn);
        boolean shown = PreferenceManager.getDefaultSharedPreferences(keyboardRoot.getContext())
                .getBoolean("hide_clc_icon_from_keyboard", false);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VelveFenMain.instance.showHelperView();
            }
        });
    }

    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.clc_standard, null);
    }

    /** Shows a calculator screen (a layout of package clc) in place of the current one. */
    public View show(int layout) {
        View screen = LayoutInflater.from(context).inflate(layout, null);
        VelveFenMain.instance.setInputView(screen);
        return screen;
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
