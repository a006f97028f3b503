/*
 * Adds the scientific keys to the shared calculator keys. key checks the two toggle buttons first,
 * then parentheses, power, sign, Ans and the function labels, and passes anything else to
 * CalcKeyListener.key. All state lives on the ScientificCal view, reached through its fields and
 * static accessors, and the overrides at the end expose that state to the shared code. A function
 * result replaces the input and sets entryState 1, so the next digit starts a new number.
 */
package calc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdarel.velvefen.telugu.free.clc.ScientificCal;

import java.util.Arrays;

/**
 * The scientific calculator's keys; its results are kept in the history as "scientific". The
 * first key (tag 1 or 2, kept in toggleState) swaps the labels of the third to tenth keys between
 * FUNCTIONS and SECOND_FUNCTIONS; the second key (tag 1: degrees, 2: radians) sets the angle unit.
 * A function key applies to the number in the input field.
 */
public class ScientificKeyListener extends CalcKeyListener {
    static final String[] FUNCTIONS = {"sin", "cos", "tan", "ln", "log", "sqrt", "x^2", "x^y"};
    static final String[] SECOND_FUNCTIONS = {"asin", "acos", "atan", "e^x", "10^x", "cbrt", "x^3", "1/x"};
    public final ScientificCal cal;

    public ScientificKeyListener(ScientificCal cal) {
        super("scientific");
        this.cal = cal;
    }

    @Override
    void key(View v, String key, String in) {
        EditText input = ScientificCal.getInputField(cal);
        if (v == cal.firstKeyButton || v == cal.secondKeyButton) {
            // The tags alternate between 1 and 2 (3 - 1 = 2, 3 - 2 = 1); the tag must already be
            // an Integer, or unboxing fails.
            int state = 3 - (Integer) v.getTag();
            v.setTag(state);
            if (v == cal.secondKeyButton) {
                ((Button) v).setText(state == 1 ? "DEG" : "RAD");
                return;
            }
            cal.toggleState = state;
            Button[] keys = {cal.thirdKeyButton, cal.fourthKeyButton, cal.fifthKeyButton, cal.sixthKeyButton,
                    cal.seventhKeyButton, cal.eighthKeyButton, cal.ninthKeyButton, cal.tenthKeyButton};
            for (int i = 0; i < keys.length; i++) {
                // Label i of the eight keys comes from index i of the chosen array, so each array
                // needs one entry per key; in state 2, for example, the third key reads asin.
                keys[i].setText((state == 1 ? FUNCTIONS : SECOND_FUNCTIONS)[i]);
            }
        } else if (key.equals("(")) {
            // An opening parenthesis after a typed number implies multiplication: input 3 appends
            // "3*(", while an empty input or "0" appends only "(".
            display().append(in.isEmpty() || in.equals("0") ? "(" : in + "*(");
            input.setText("");
        } else if (key.equals(")")) {
            // The pending number closes the group, so display "3*(2+" with input 5 becomes
            // "3*(2+5)". Clearing the input lets the next operator see an empty input and keep the
            // parenthesis.
            display().append(in + ")");
            input.setText("");
        } else if (key.equals("x^y")) {
            // This is checked before the function lists, which also contain x^y, so this key
            // becomes the parser's ^ operator and never reaches function.
            operator("^", in);
        } else if (key.equals("+/-")) {
            if (in.isEmpty()) return;
            // sign is -1 for a number without a leading minus, so a minus is added; it is 1 when
            // the number starts with "-", so the first character is dropped.
            cal.sign = in.startsWith("-") ? 1 : -1;
            input.setText(ScientificCal.getSign(cal) < 0 ? "-" + in : in.substring(1));
        } else if (key.equals("Ans")) {
            // Nothing is recalled before the first successful result has been stored.
            if (ScientificCal.getLastAnswer(cal).isEmpty()) return;
            input.setText(ScientificCal.getLastAnswer(cal));
            cal.entryState = 1;
        } else if (Arrays.asList(FUNCTIONS).contains(key) || Arrays.asList(SECOND_FUNCTIONS).contains(key)) {
            if (in.isEmpty()) return;
            // A tag of 1 on the second key means degrees.
            double result = function(key, value(in), (Integer) cal.secondKeyButton.getTag() == 1);
            // For example, sqrt of -4 is NaN and ln 0 is infinite; both show ERROR, which onClick
            // turns into "0" on the next key press.
            input.setText(Double.isNaN(result) || Double.isInfinite(result) ? ERROR : format(result));
            cal.entryState = 1;
        } else {
            super.key(v, key, in);
        }
    }

    /** The function of a key's label applied to x; angles in degrees when degrees is set. */
    static double function(String key, double x, boolean degrees) {
        double angle = degrees ? Math.toRadians(x) : x;
        // Inverse results come back in radians and are scaled to degrees, so asin 1 gives pi/2
        // times 180/pi = 90.
        double unit = degrees ? 180 / Math.PI : 1;
        switch (key) {
            // rounded so that sin 30 gives 0.5 and cos 90 gives 0
            case "sin": return Math.rint(Math.sin(angle) * 1e12) / 1e12;
            case "cos": return Math.rint(Math.cos(angle) * 1e12) / 1e12;
            case "tan": return Math.rint(Math.tan(angle) * 1e12) / 1e12;
            case "asin": return Math.asin(x) * unit;
            case "acos": return Math.acos(x) * unit;
            case "atan": return Math.atan(x) * unit;
            case "ln": return Math.log(x);
            case "e^x": return Math.exp(x);
            case "log": return Math.log10(x);
            case "10^x": return Math.pow(10, x);
            case "sqrt": return Math.sqrt(x);
            case "cbrt": return Math.cbrt(x);
            case "x^2": return x * x;
            case "x^3": return x * x * x;
            // The remaining label, 1/x, is a reciprocal; 1/0 gives infinity and so shows ERROR.
            default: return 1 / x;
        }
    }

    /**
     * These overrides give the shared code the scientific view's fields; the display, operator and
     * last answer go through ScientificCal's static accessors.
     */
    @Override LinearLayout calculator() { return cal; }
    @Override EditText input() { return cal.inputField; }
    @Override EditText display() { return ScientificCal.getDisplayField(cal); }
    @Override void appendOperator(String key) { ScientificCal.appendOperator(cal, key); }
    @Override int entryState() { return cal.entryState; }
    @Override void setEntryState(int state) { cal.entryState = state; }
    @Override Double memory() { return cal.memory; }
    @Override void setMemory(Double memory) { cal.memory = memory; }
    /**
     * showResult calls this only for a result that is not an error, and it stores the answer that
     * Ans later recalls.
     */
    @Override void setAnswer(String expression, String answer) {
        cal.expression = expression;
        ScientificCal.setLastAnswer(cal, answer);
    }
    @Override HistoryDatabaseHelper db() { return cal.dbHelper; }
    @Override PopupWindow popup() { return cal.popupWindow; }
    @Override LayoutInflater inflater() { return cal.layoutInflater; }
}
