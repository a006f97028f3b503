/*
 * Hosts a screen whose Buttons all share one UnitCoverterButtonListener, bound by a depth-first
 * walk after inflation. The back button then receives its own listener.
 */
package com.obdarel.velvefen.telugu.free.clc;

import com.obdarel.velvefen.telugu.free.R;

import calc.UnitCoverterBackListener;
import calc.UnitCoverterButtonListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class UnitCoverter extends LinearLayout {
    public final Context context;
    /**
     * Built with 0 rather than with this view, so the listener gets no reference to this screen.
     */
    public final UnitCoverterButtonListener buttonListener = new UnitCoverterButtonListener(0);
    public static final int defaultUnit = 0;

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        bindButtonListeners(this);
        // Set after binding, so if back_btn is a Button this listener replaces the shared one.
        findViewById(R.id.back_btn).setOnClickListener(new UnitCoverterBackListener());
    }

    public UnitCoverter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Recurses into nested ViewGroups and binds only Button children.
     */
    public final void bindButtonListeners(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof Button) {
                childAt.setOnClickListener(this.buttonListener);
            } else if (childAt instanceof ViewGroup) {
                bindButtonListeners((ViewGroup) childAt);
            }
        }
    }

}
