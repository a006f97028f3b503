/*
 * Extends the platform Keyboard so that each key parsed from layout XML becomes an OffsetKey, and
 * the enter key is captured with its original label and icon while the layout is parsed.
 * updateEnterKeyLabel later rewrites that captured key for the editor's action, and it restores
 * the saved label and icon when none of the listed actions applies. A static helper checks whether
 * a key's popup resource is one of four layout files.
 */
package com.obdarel.velvefen.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.obdarel.velvefen.telugu.free.R;

public class MyKeyboard extends Keyboard {

    /**
     * Set from createKeyFromXml, which the Keyboard constructor calls while parsing. These three
     * fields have no initializers, so the values written during super() are kept.
     */
    public Key enterKey;
    public CharSequence enterLabel;
    public android.graphics.drawable.Drawable enterIcon;

    /**
     * True when the key's popupResId names one of the four layout resources compared below.
     */
    public static boolean isLayoutSwitchKey(Key key) {
        int codes = key.popupResId;
        return codes == R.xml.native_qwerty || codes == R.xml.symbols_shift
                || codes == R.xml.symbols_shift2 || codes == R.xml.symbols;
    }

    public static class OffsetKey extends Key {

        public OffsetKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            // Keys with code -3 have their touch area shifted down by 10 px
            int offset = codes[0] == -3 ? 10 : 0;
            return super.isInside(x, y - offset);
        }
    }

    public MyKeyboard(Context context, int layoutTemplateResId) {
        super(context, layoutTemplateResId);
    }

    /**
     * This constructor builds its keys straight from the character list rather than through
     * createKeyFromXml, so enterKey stays null and updateEnterKeyLabel does nothing.
     */
    public MyKeyboard(Context context, int layoutTemplateResId,
                      CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new OffsetKey(res, parent, x, y, parser);
        if (key.codes[0] == '\n') {
            enterKey = key;
            enterLabel = key.label;
            enterIcon = key.icon;
        } else if (key.codes[0] == KEYCODE_MODE_CHANGE) {
            new OffsetKey(res, parent, x, y, parser);
        }
        return key;
    }

    public void reset() {

    }

    /**
     * Only the action bits and the no-enter-action flag survive the mask. For example,
     * IME_ACTION_GO with IME_FLAG_NO_EXTRACT_UI (0x10000002) masks to 2, so the key shows the Go
     * label.
     */
    public void updateEnterKeyLabel(Resources resources, int enterKeyType) {
        if (enterKey == null) return;
        // With IME_FLAG_NO_ENTER_ACTION set, the masked value matches no case, so the key gets
        // back its own label and icon.
        switch (enterKeyType & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                enterKey.icon = resources.getDrawable(org.jalvino.gifex.R.drawable.sym_keyboard_search);
                enterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = resources.getText(R.string.label_send_key);
                break;
            // Puts back the label and icon captured when the layout was parsed.
            default:
                enterKey.icon = enterIcon;
                enterKey.label = enterLabel;
                break;
        }
    }

    public boolean isSpecialKey(Key key) {
        return key.codes[0] == -103;
    }
}
