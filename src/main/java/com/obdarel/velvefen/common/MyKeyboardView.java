package com.obdarel.velvefen.common;

import android.content.Context;
import android.util.AttributeSet;

import ime.core.base.view.keyboard.KeyboardView;

/** The keyboard view under the name the service and the app context give it. */
public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
