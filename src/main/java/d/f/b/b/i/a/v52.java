package d.f.b.b.i.a;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.velvefen.util.WordLib;

import ime.core.base.db.WordStore;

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

    // Native-layout helpers of the keyboard (the suggestions part).

    /**
     * The character a native key types after prev: pressed again right after one of its popup
     * characters, the key steps to the next one (and from the last back to the first); otherwise
     * '\0', which leaves the key's own character.
     */
    public static char a(Character prev, CharSequence popupChars) {
        if (prev == null || popupChars == null)
            return '\0';
        String chars = popupChars.toString();
        int index = chars.indexOf(prev);
        return index < 0 ? '\0' : chars.charAt((index + 1) % chars.length());
    }

    /**
     * Native-layout candidates: the saved words whose spelling without viramas starts with the
     * typed text's, most frequent first. With none, the typed word itself and the entry that
     * saves it.
     */
    public static ArrayList<WordLib> a(Context context, String text) {
        ArrayList<WordLib> words = new ArrayList<WordLib>();
        if (text.length() == 0)
            return words;
        String typed = text.replace("\u0C4D", "");
        for (WordLib word : new WordStore(context).words()) {
            if (word.word.replace("\u0C4D", "").startsWith(typed))
                words.add(word);
        }
        if (words.size() == 0) {
            WordLib word = new WordLib();
            word.word = text;
            words.add(word);
            WordLib save = new WordLib();
            save.word = "Add To Dictionary";
            words.add(save);
        }
        return words;
    }
}
