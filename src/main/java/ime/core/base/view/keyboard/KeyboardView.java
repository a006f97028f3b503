package ime.core.base.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

    /** Theme of the keys, set by the theme editor and KeyboardViewFactory.prepare; null: no theme. */
    public Drawable keyBackground;
    public Drawable bottomKeyBackground;
    public int keyTextColor = Color.BLACK;
    public int keyTextSize;
    public final Paint themePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setKeyBackground(Drawable background) {
        keyBackground = background;
        invalidateAllKeys();
    }

    public void setBottomKeyBackground(Drawable background) {
        bottomKeyBackground = background;
        invalidateAllKeys();
    }

    public void setKeyTextColor(int color) {
        keyTextColor = color;
        invalidateAllKeys();
    }

    public void setKeyTextSize(int size) {
        keyTextSize = size;
        invalidateAllKeys();
    }

    /** With a theme the keys are drawn here: the bottom row on its own background. */
    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        if (keyBackground == null || keyboard == null) {
            super.onDraw(canvas);
            return;
        }
        List<Keyboard.Key> keys = keyboard.getKeys();
        int bottomRow = 0;
        for (Keyboard.Key key : keys) {
            bottomRow = Math.max(bottomRow, key.y);
        }
        themePaint.setColor(keyTextColor);
        themePaint.setTextAlign(Paint.Align.CENTER);
        for (Keyboard.Key key : keys) {
            Drawable background = key.y == bottomRow && bottomKeyBackground != null ? bottomKeyBackground : keyBackground;
            int left = getPaddingLeft() + key.x;
            int top = getPaddingTop() + key.y;
            background.setState(key.getCurrentDrawableState());
            background.setBounds(left, top, left + key.width, top + key.height);
            background.draw(canvas);
            if (key.label != null) {
                String label = key.label.toString();
                if (keyboard.isShifted() && label.length() < 3) {
                    label = label.toUpperCase();
                }
                themePaint.setTextSize(keyTextSize > 0 ? keyTextSize : key.height / 2f);
                float baseline = top + key.height / 2f - (themePaint.ascent() + themePaint.descent()) / 2f;
                canvas.drawText(label, left + key.width / 2f, baseline, themePaint);
            } else if (key.icon != null) {
                int iconLeft = left + (key.width - key.icon.getIntrinsicWidth()) / 2;
                int iconTop = top + (key.height - key.icon.getIntrinsicHeight()) / 2;
                key.icon.setBounds(iconLeft, iconTop, iconLeft + key.icon.getIntrinsicWidth(), iconTop + key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
            }
        }
    }
}
