package com.obdarel.velvefen.telugu.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view a text sticker is drawn with (root of its layout). */
public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
