/*
 * Hosts a standard calculator screen with an expression display, an input field and a popup window
 * built over the view itself. onFinishInflate looks up both fields and seeds the input with 0. It
 * binds one shared StandardKeyListener to every Button under this layout, then sets the back
 * button's own listener. The static appendOperator commits typed input to the display together
 * with an operator, or swaps the last operator when nothing is pending.
 */
package com.obdarel.velvefen.telugu.free.clc;

import com.obdarel.velvefen.telugu.free.R;

import calc.HistoryDatabaseHelper;
import calc.StandardBackListener;
import calc.StandardKeyListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class StandardCal extends LinearLayout {
    public EditText inputField;
    public EditText displayField;
    public LayoutInflater layoutInflater;
    public PopupWindow popupWindow = null;
    public HistoryDatabaseHelper dbHelper;
    public final Context context;
    public int entryState = 0;
    public String expression = "";
    public String lastAnswer = "";
    public Double memory = 0.0;
    /**
     * Created with this view during field initialization and shared by all bound Buttons.
     */
    public final StandardKeyListener keyListener = new StandardKeyListener(this);

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayField = findViewById(R.id.displayField);
        inputField = findViewById(R.id.inputField);
        dbHelper = new HistoryDatabaseHelper(context);
        inputField.setText("0");
        // Runs before the back button is wired. Reversing the order would let keyListener replace
        // that listener if back_btn is a Button.
        bindKeyListeners(this);
        layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        findViewById(R.id.back_btn).setOnClickListener(new StandardBackListener());
        // Starts at full-parent size, then the height becomes wrap content and the width stays at
        // full width.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getBackground());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public StandardCal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Recurses into nested ViewGroups and binds only Buttons. Other leaf views are ignored.
     */
    public final void bindKeyListeners(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof Button) {
                childAt.setOnClickListener(this.keyListener);
            } else if (childAt instanceof ViewGroup) {
                bindKeyListeners((ViewGroup) childAt);
            }
        }
    }

    // Moves pending input into the expression with the operator, or swaps the trailing operator.
    public static void appendOperator(StandardCal standardCal, String key) {
        // For example, input "7" with an empty display and key "+" gives display "7+", an empty
        // input and entryState 0.
        if (standardCal.inputField.length() != 0) {
            String str = standardCal.inputField.getText().toString();
            standardCal.displayField.setText(standardCal.displayField.getText() + str + key);
            standardCal.inputField.setText("");
            standardCal.entryState = 0;
            return;
        }
        // With no pending input, the trailing operator is swapped: "7+" with "/" becomes "7/". An
        // empty display is left unchanged.
        String displayText = standardCal.displayField.getText().toString();
        if (displayText.length() > 0) {
            standardCal.displayField.setText(displayText.substring(0, displayText.length() - 1) + key);
        }
    }

}
