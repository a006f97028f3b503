package ime.core.base.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

/**
 * The keyboard view of the input method, built on the platform keyboard view. It hands keys, text
 * and swipes to one {@link KeyboardActionListener}.
 */
public class KeyboardView extends android.inputmethodservice.KeyboardView {

    /** What the input method hears from the keyboard view. */
    public interface KeyboardActionListener {
        void onKey(int primaryCode, int[] keyCodes, int x, int y);

        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onText(CharSequence text);

        void onFlick();

        void onSwipeDown();

        void onSwipeUp();

        void onSwipeLeft();

        void onSwipeRight();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardActionListener(final KeyboardActionListener listener) {
        setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
                listener.onPress(primaryCode);
            }

            @Override
            public void onRelease(int primaryCode) {
                listener.onRelease(primaryCode);
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                listener.onKey(primaryCode, keyCodes, 0, 0);
            }

            @Override
            public void onText(CharSequence text) {
                listener.onText(text);
            }

            @Override
            public void swipeLeft() {
                listener.onSwipeLeft();
            }

            @Override
            public void swipeRight() {
                listener.onSwipeRight();
            }

            @Override
            public void swipeDown() {
                listener.onSwipeDown();
            }

            @Override
            public void swipeUp() {
                listener.onSwipeUp();
            }
        });
    }

    /** Writes the language of the subtype on the space bar. */
    public void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        Keyboard keyboard = getKeyboard();
        if (subtype == null || keyboard == null) return;
        CharSequence name = subtype.getDisplayName(getContext(), getContext().getPackageName(),
                getContext().getApplicationInfo());
        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == ' ') {
                key.label = name;
                key.icon = null;
            }
        }
        invalidateAllKeys();
    }
}
