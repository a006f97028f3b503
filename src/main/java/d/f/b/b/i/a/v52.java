package d.f.b.b.i.a;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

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

    // Placeholder: filled by the suggestions part.
    public static char a(Character previous, CharSequence popupCharacters) {
        return '\0';
    }

    // Placeholder: filled by the suggestions part.
    public static ArrayList<WordLib> a(Context context, String composing) {
        return new ArrayList<WordLib>();
    }
}
