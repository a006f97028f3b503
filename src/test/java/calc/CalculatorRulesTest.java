/*
 * Drives the calculator and converter screens directly, each inflated from its layout with no
 * keyboard host, by clicking their buttons by label and reading the fields and lists they expose.
 * press and find are the input path of every test: a space-separated key string becomes clicks,
 * one per token, on the first button in depth-first order whose text matches that token. The tests
 * pin down operator precedence, recovery after an error, the memory keys, conversion in both
 * directions, and history kept apart by calculator name.
 */
package calc;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.clc.History;
import com.obdarel.velvefen.telugu.free.clc.ScientificCal;
import com.obdarel.velvefen.telugu.free.clc.StandardCal;
import com.obdarel.velvefen.telugu.free.clc.UnitArea;
import com.obdarel.velvefen.telugu.free.clc.UnitLength;
import com.obdarel.velvefen.telugu.free.clc.UnitTemperature;
import com.obdarel.velvefen.telugu.free.clc.UnitWeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the calculator screens rest on, through the screens inflated from their layouts. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    /**
     * The unchecked cast lets each caller assign the root straight to the screen type it expects;
     * a layout whose root is another type fails with ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T inflate(int layout) {
        return (T) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    /** Clicks the keys with these labels, in order ("_" stands for a space in a label). */
    public static void press(View screen, String keys) {
        // Splitting on single spaces makes each token one whole label, so "x^y" or "M+" is one
        // key, and a label holding a space must be written with "_".
        for (String key : keys.split(" ")) {
            Button button = find(screen, key.replace('_', ' '));
            if (button == null) throw new AssertionError("no key " + key);
            button.performClick();
        }
    }

    static Button find(View view, String label) {
        // Pre-order search: a matching Button is returned before any child is looked at, and the
        // first match among siblings wins, so a label used twice on one screen always reaches the
        // earlier button.
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return (Button) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A new scientific screen per call, so the keys of one assertion never feed the display of the
     * next.
     */
    static String sci(String keys) {
        ScientificCal cal = inflate(R.layout.clc_scientific);
        press(cal, keys);
        return cal.inputField.getText().toString();
    }

    @Test
    public void precedenceAndParentheses() {
        // 14 and not 20, so multiplication binds tighter than addition.
        assertEquals("14", sci("2 + 3 * 4 ="));
        assertEquals("20", sci("( 2 + 3 ) * 4 ="));
        assertEquals("-9", sci("( 1 + 2 ) * 3 / ( 1 - 4 ) - 6 ="));
        // 512 is 2^(3^2) = 2^9; grouping from the left would give (2^3)^2 = 64, so x^y groups from
        // the right.
        assertEquals("512", sci("2 x^y 3 x^y 2 ="));
        assertEquals("-6", sci("( - 3 ) * 2 ="));
        // An operator pressed right after another replaces it: the + is dropped, and 7 - 2 / 5 = 7
        // - 0.4 = 6.6.
        assertEquals("6.6", sci("7 - 2 + / 5 ="));
        assertEquals("0.75", sci("3 / 4 ="));
        // An unclosed parenthesis at = gives the error text rather than being closed for the user.
        assertEquals(CalcKeyListener.ERROR, sci("( 2 + 3 ="));
    }

    @Test
    public void divisionByZeroShowsErrorAndTheNextNumberStartsAfresh() {
        StandardCal cal = inflate(R.layout.clc_standard);
        press(cal, "7 / 0 =");
        assertEquals(CalcKeyListener.ERROR, cal.inputField.getText().toString());
        press(cal, "0 / 0 =");
        assertEquals(CalcKeyListener.ERROR, cal.inputField.getText().toString());
        // After an error the next digit starts a new number, and the stored expression holds only
        // "5+1", nothing of the failed sums.
        press(cal, "5 + 1 =");
        assertEquals("6", cal.inputField.getText().toString());
        assertEquals("5+1", cal.expression);
    }

    @Test
    public void memoryKeys() {
        StandardCal cal = inflate(R.layout.clc_standard);
        // Memory goes 5, then 5 + 3 = 8, then 8 - 2 = 6; C clears the display but not memory, so
        // MR brings back 6.
        press(cal, "5 M+ 3 M+ 2 M- C MR");
        assertEquals("6", cal.inputField.getText().toString());
        // 6 + 1 = 7 is on display when MC empties memory, so MR then shows 0.
        press(cal, "+ 1 = MC MR");
        assertEquals("0", cal.inputField.getText().toString());
    }

    @Test
    public void lengthTable() {
        UnitLength screen = inflate(R.layout.clc_length);
        press(screen, "1");
        assertEquals("1000", screen.toField.getText().toString());
        screen.fromSpinner.setSelection(4);
        screen.toSpinner.setSelection(6);
        press(screen, "C 2");
        // Units 4 and 6 differ by a factor of 5280: 2 becomes 10560.
        assertEquals("10560", screen.toField.getText().toString());
        // Tapping the to field makes it the one typed into, so the from field is worked out
        // backwards: 12 / 5280 = 0.0022727..., shown to twelve significant digits.
        screen.toField.performClick();
        press(screen, "C 1 2");
        assertEquals("0.00227272727273", screen.fromField.getText().toString());
    }

    @Test
    public void areaAndWeightTables() {
        UnitArea area = inflate(R.layout.clc_area);
        area.fromSpinner.setSelection(5);
        area.toSpinner.setSelection(6);
        press(area, "2 . 5");
        // Area units 5 and 6 differ by a factor of 100, and the point key builds the fraction: 2.5
        // becomes 250.
        assertEquals("250", area.toField.getText().toString());
        UnitWeight weight = inflate(R.layout.clc_weight);
        weight.fromSpinner.setSelection(2);
        weight.toSpinner.setSelection(5);
        press(weight, "1");
        assertEquals("2.20462262185", weight.toField.getText().toString());
    }

    @Test
    public void temperatureByFormula() {
        UnitTemperature screen = inflate(R.layout.clc_temperature);
        press(screen, "1 0 0");
        // 100 gives 212, which is 100 * 9 / 5 + 32; -40 is the one value that formula leaves
        // unchanged, and +/- negates the typed 40.
        assertEquals("212", screen.toField.getText().toString());
        press(screen, "C 4 0 +/-");
        assertEquals("-40", screen.toField.getText().toString());
        screen.toSpinner.setSelection(2);
        screen.toField.performClick();
        // With the to side on unit 2 and the to field typed into, 0 there gives -273.15 on the
        // from side, matching 0 - 273.15.
        press(screen, "C 0");
        assertEquals("-273.15", screen.fromField.getText().toString());
        screen.fromSpinner.setSelection(3);
        // DEL removes the single 0 left in the to field; 100 there with the from side on unit 3
        // gives 180, which is 100 * 9 / 5.
        press(screen, "DEL 1 0 0");
        assertEquals("180", screen.fromField.getText().toString());
    }

    @Test
    public void historyIsKeptPerCalculatorName() {
        StandardCal standard = inflate(R.layout.clc_standard);
        ScientificCal scientific = inflate(R.layout.clc_scientific);
        press(standard, "C 1 + 1 = C 2 * 2 =");
        // 3 x^2 gives 9 before the minus, and the division by zero adds no entry, so the
        // scientific list holds one row.
        press(scientific, "3 x^2 - 1 = C 7 / 0 =");
        History history = inflate(R.layout.clc_history);
        history.loadHistory("standard");
        assertEquals(2, history.listAdapter.getCount());
        // Rows come out oldest first and show the squared value, not the x^2 key.
        assertEquals("1+1 = 2", history.listAdapter.getItem(0));
        history.loadHistory("scientific");
        assertEquals(1, history.listAdapter.getCount());
        assertEquals("9-1 = 8", history.listAdapter.getItem(0));

        // Clear empties only the name last loaded: the standard list keeps its two rows, and an
        // empty list shows emptyMessage[0] as its only row.
        history.clearButton.performClick();
        history.loadHistory("scientific");
        assertEquals(history.emptyMessage[0], history.listAdapter.getItem(0));
        history.loadHistory("standard");
        assertEquals(2, history.listAdapter.getCount());
    }
}
