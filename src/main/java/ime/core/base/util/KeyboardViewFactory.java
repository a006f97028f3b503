package ime.core.base.util;

import android.view.LayoutInflater;
import android.view.View;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.VelveFenMain;
import com.obdarel.velvefen.util.AppContext;

import app.keyboard.shared.model.ThemeModel;
import d.ime.app.util.ThemeDrawables;

/**
 * Builds the input view: the candidate row with the GIF/sticker button, and below it the container
 * that holds the keyboard view and, when open, the emoji/sticker panels.
 */
public class KeyboardViewFactory {

    /** The id of the GIF/sticker key that the button above the keys stands for. */
    public static final int KEYCODE_GIF_STICKER = -987654321;

    public static View create(AppContext appContext, int type) {
        View root = LayoutInflater.from(appContext).inflate(R.layout.input_view, null);
        appContext.containerView = root.findViewById(R.id.panel_container);
        appContext.keyboardView = root.findViewById(R.id.keyboard_view);
        appContext.candidateView = root.findViewById(R.id.candidate_view);
        final VelveFenMain ime = VelveFenMain.instance;
        appContext.candidateView.setListener(ime);
        root.findViewById(R.id.gif_sticker_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ime != null) ime.onKey(KEYCODE_GIF_STICKER, null, 0, 0);
            }
        });
        return root;
    }

    /** Before the view is shown again: the keys are visible inside their container. */
    public static void prepare(AppContext appContext) {
        if (appContext.keyboardView != null) {
            appContext.keyboardView.setVisibility(View.VISIBLE);
            ThemeModel theme = ThemeDrawables.themeFromPrefs(appContext);
            if (theme != null) {
                ThemeDrawables.applyTheme(appContext, theme, appContext.keyboardView, null);
            }
        }
    }
}
