/*
 * Hosts an area conversion screen with from and to fields, two unit spinners, two convert views
 * and a keypad. onFinishInflate gives both fields the same click listener and disables the
 * spinners. It makes the from field the focused field and attaches touch listeners, marked 0 and
 * 1, to the convert-from and convert-to views. It then creates the area conversion table and binds
 * one shared button listener to every Button in the tree.
 */
package com.obdarel.velvefen.telugu.free.clc;

import com.obdarel.velvefen.telugu.free.R;

import calc.UnitAreaBackListener;
import calc.UnitAreaButtonListener;
import calc.UnitAreaFieldClickListener;
import calc.UnitAreaTouchListener;

import tables.UnitConverterTable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class UnitArea extends LinearLayout {
    public final Context context;
    public Spinner fromSpinner;
    public Spinner toSpinner;
    public EditText fromField;
    public EditText toField;
    public int unitIndex = 0;
    /**
     * Field initializers run before the view lookups, so this is null until onFinishInflate sets
     * it to fromField.
     */
    public EditText focusedField = fromField;
    public final UnitAreaButtonListener buttonListener = new UnitAreaButtonListener(this);
    public final UnitAreaFieldClickListener fieldClickListener = new UnitAreaFieldClickListener(this);
    public UnitConverterTable converter;

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        fromField = findViewById(R.id.fromfield);
        toField = findViewById(R.id.tofield);
        // Both fields share one listener instance.
        fromField.setOnClickListener(fieldClickListener);
        toField.setOnClickListener(fieldClickListener);
        fromSpinner = findViewById(R.id.sp_from);
        toSpinner = findViewById(R.id.sp_to);
        TextView convertToButton = findViewById(R.id.convertto);
        TextView convertFromButton = findViewById(R.id.convertfrom);
        // Both spinners are disabled and made non-clickable, so the user cannot open them by
        // touch.
        fromSpinner.setEnabled(false);
        fromSpinner.setClickable(false);
        toSpinner.setEnabled(false);
        toSpinner.setClickable(false);
        focusedField = this.fromField;
        // The second argument, 0 or 1, is what tells the two touch listener instances apart.
        convertFromButton.setOnTouchListener(new UnitAreaTouchListener(this, 0));
        convertToButton.setOnTouchListener(new UnitAreaTouchListener(this, 1));
        this.converter = new UnitConverterTable(UnitConverterTable.AREA);
        // Every Button under this view, at any depth, gets buttonListener. The back button's
        // listener is set afterwards, so it replaces this one if back_btn is a Button.
        bindButtonListeners(this);
        findViewById(R.id.back_btn).setOnClickListener(new UnitAreaBackListener());
    }

    public UnitArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Depth-first walk over child views. Nested ViewGroups are searched, and non-Button leaves are
     * skipped.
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
