/*
 * Hosts a scientific calculator screen. It has an expression display, an input field, ten named
 * key buttons and a popup window built over the view itself. onFinishInflate looks up the views
 * and seeds the input with 0. It then attaches one shared ScientificKeyListener to every Button in
 * the view tree. The static accessors and appendOperator let code outside the class read and
 * change one instance's fields. Calculator state such as entryState, lastAnswer, memory, sign and
 * toggleState sits in public fields with their starting values.
 */
package com.obdarel.velvefen.telugu.free.clc;

import com.obdarel.velvefen.telugu.free.R;

import calc.HistoryDatabaseHelper;
import calc.ScientificBackListener;
import calc.ScientificKeyListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ScientificCal extends LinearLayout {
    public Button firstKeyButton;
    public Button secondKeyButton;
    public Button thirdKeyButton;
    public Button fourthKeyButton;
    public Button fifthKeyButton;
    public Button sixthKeyButton;
    public Button seventhKeyButton;
    public Button eighthKeyButton;
    public Button ninthKeyButton;

    public Button tenthKeyButton;
    public EditText inputField;
    public EditText displayField;
    public LayoutInflater layoutInflater;
    public PopupWindow popupWindow = null;
    public HistoryDatabaseHelper dbHelper;
    public final Context context;
    /**
     * appendOperator sets this back to 0 each time it moves input into the display.
     */
    public int entryState = 0;
    public String expression = "";
    public String lastAnswer = "";
    public Double memory = 0.0;
    public int sign = 1;
    public int toggleState = 1;
    /**
     * Built during field initialization with this view, so every Button bound later shares the
     * same instance.
     */
    public final ScientificKeyListener keyListener = new ScientificKeyListener(this);

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayField = findViewById(R.id.scientificDisplayField);
        inputField = findViewById(R.id.inputField);
        firstKeyButton = findViewById(R.id.firstKeyButton);
        secondKeyButton = findViewById(R.id.secondKeyButton);
        thirdKeyButton = findViewById(R.id.thirdKeyButton);
        fourthKeyButton = findViewById(R.id.fourthKeyButton);
        fifthKeyButton = findViewById(R.id.fifthKeyButton);
        sixthKeyButton = findViewById(R.id.sixthKeyButton);
        seventhKeyButton = findViewById(R.id.seventhKeyButton);
        eighthKeyButton = findViewById(R.id.eighthKeyButton);
        ninthKeyButton = findViewById(R.id.ninthKeyButton);
        tenthKeyButton = findViewById(R.id.tenthKeyButton);
        // Uses the context saved by the constructor, which has run before inflation finishes.
        dbHelper = new HistoryDatabaseHelper(context);
        inputField.setText("0");
        // Only the first two key buttons get the Integer tag 1 here. The other eight are not
        // tagged in this method.
        firstKeyButton.setTag(1);
        secondKeyButton.setTag(1);
        // Runs before the back button gets its own listener. If back_btn is a Button, its
        // keyListener is then replaced.
        bindKeyListeners(this);
        layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        findViewById(R.id.back_btn).setOnClickListener(new ScientificBackListener());
        // Starts at full-parent size with this view as content. The height is then changed to wrap
        // content, and the width stays at full width.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getBackground());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public ScientificCal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * These static getters and the setter reach one instance's fields through the instance passed
     * in.
     */
    public static int getSign(ScientificCal scientificCal) {
        return scientificCal.sign;
    }

    public static EditText getInputField(ScientificCal scientificCal) {
        return scientificCal.inputField;
    }

    public static EditText getDisplayField(ScientificCal scientificCal) {
        return scientificCal.displayField;
    }

    public static String getLastAnswer(ScientificCal scientificCal) {
        return scientificCal.lastAnswer;
    }

    public static void setLastAnswer(ScientificCal scientificCal, String value) {
        scientificCal.lastAnswer = value;
    }

    // Moves pending input into the expression with the operator, or swaps the trailing operator.
    public static void appendOperator(ScientificCal scientificCal, String key) {
        // Pending input is committed to the display. For example, display "12+" and input "3" with
        // key "*" give display "12+3*" and an empty input.
        if (scientificCal.inputField.length() != 0) {
            String str = scientificCal.inputField.getText().toString();
            scientificCal.displayField.setText(scientificCal.displayField.getText() + str + key);
            scientificCal.inputField.setText("");
            scientificCal.entryState = 0;
            return;
        }
        // With empty input, the last display character is replaced, so "12+" with key "-" becomes
        // "12-". An empty display is left unchanged.
        String displayText = scientificCal.displayField.getText().toString();
        if (displayText.length() > 0) {
            scientificCal.displayField.setText(displayText.substring(0, displayText.length() - 1) + key);
        }
    }

    /**
     * Walks nested ViewGroups depth-first and binds only Button children. Other leaf views are
     * skipped.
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
}
