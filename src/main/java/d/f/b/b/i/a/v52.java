package d.f.b.b.i.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;

import com.velvefen.util.WordLib;

import java.util.ArrayList;

/** The program's own static helpers, under the name its callers give them. */
public class v52 {

    /** The hint finger's animation for the banner: a short slide, repeated back and forth. */
    public static Animation b(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getResources().getDisplayMetrics().density * 20);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Saves the edited theme, as a new row or over the row it was loaded from, and leaves the
     * editor.
     */
    public static void a(Activity editor, ThemeModel theme, boolean isExistingTheme) {
        new ThemeStore(editor.getApplicationContext()).saveTheme(theme, isExistingTheme);
        editor.finish();
    }

    // Placeholder: filled by the suggestions part.
    public static char a(Character previous, CharSequence popupCharacters) {
        return '\0';
    }

    // Placeholder: filled by the suggestions part.
    public static ArrayList<WordLib> a(Context context, String composing) {
        return new ArrayList<WordLib>();
    }
}
