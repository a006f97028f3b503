/*
 * Runs the calculators inside VelveFenMain, created, initialised and given its input view in the
 * order an input-method host uses, and reaches every screen through the keyboard's calculator
 * button. Each change of screen swaps the child of the service's input frame, so shown() reads
 * that child after every step. The tests cover the standard and scientific screens, the converter
 * menu, the history popup and the preference that shows or hides the calculator button.
 */
package calc;

import static calc.CalculatorRulesTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.VelveFenMain;
import com.obdarel.velvefen.telugu.free.clc.History;
import com.obdarel.velvefen.telugu.free.clc.ScientificCal;
import com.obdarel.velvefen.telugu.free.clc.StandardCal;
import com.obdarel.velvefen.telugu.free.clc.UnitArea;
import com.obdarel.velvefen.telugu.free.clc.UnitLength;
import com.obdarel.velvefen.telugu.free.clc.UnitTemperature;
import com.obdarel.velvefen.telugu.free.clc.UnitWeight;

import ime.core.base.feature.helper.InputHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The calculators' jobs, from the keyboard's calculator button of VelveFenMain as the host creates it. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Kept so stop() can destroy the service after each test.
     */
    ServiceController<VelveFenMain> controller;
    VelveFenMain ime;

    @Before
    public void start() {
        // Clearing this static before create makes the service build its own helper instead of
        // reusing one left by an earlier test.
        InputHelper.instance = null;
        // With true the calculator button is visible; the first test sets false and then finds it
        // GONE.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hide_clc_icon_from_keyboard", true).commit();
        controller = Robolectric.buildService(VelveFenMain.class).create();
        ime = controller.get();
        ime.onInitializeInterface();
        ime.setInputView(ime.onCreateInputView());
        // Runs the work the service posted to the main looper during setup, so the views are
        // settled before any test looks at them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    /** The view the keyboard shows now. */
    View shown() {
        // mInputFrame is a private field of InputMethodService; the view passed to setInputView is
        // its first child.
        return ((ViewGroup) ReflectionHelpers.getField(ime, "mInputFrame")).getChildAt(0);
    }

    View openCalculator() {
        // Every test here starts from the standard screen this button opens.
        ime.rootView.findViewById(R.id.clc_btn).performClick();
        return shown();
    }

    @Test
    public void calculatorButtonShowsTheStandardCalculatorAndBackReturnsToTheKeys() {
        assertEquals(View.VISIBLE, ime.rootView.findViewById(R.id.clc_btn).getVisibility());
        StandardCal cal = (StandardCal) openCalculator();
        press(cal, "1 2 + 3 * 2 =");
        // 18 and not 30, so the standard screen also gives multiplication precedence over
        // addition.
        assertEquals("18", cal.inputField.getText().toString());
        press(cal, "7 / 0 =");
        assertEquals(CalcKeyListener.ERROR, cal.inputField.getText().toString());
        // Back puts the keyboard's root view back, with the key view inside it.
        press(cal, "Back");
        assertEquals(ime.rootView, shown());
        assertTrue(shown().findViewById(R.id.keyboard_view) != null);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hide_clc_icon_from_keyboard", false).commit();
        ime.recreateInputView();
        assertEquals(View.GONE, ime.rootView.findViewById(R.id.clc_btn).getVisibility());
    }

    @Test
    public void scientificFunctionsTogglesAndAns() {
        // SCI on the standard screen swaps in the scientific screen, which shown() then returns.
        press(openCalculator(), "SCI");
        ScientificCal cal = (ScientificCal) shown();
        // Functions act at once on the number on display: sin 30 in degree mode is 0.5.
        press(cal, "3 0 sin");
        assertEquals("0.5", cal.inputField.getText().toString());
        // 2nd switches the keys to their inverse labels so asin can be found; asin 0.5 is 30
        // degrees, and the second 2nd switches the labels back.
        press(cal, "2nd asin 2nd");
        assertEquals("30", cal.inputField.getText().toString());
        // Digits typed after a function result start a new number: log 1000 = 3.
        press(cal, "1 0 0 0 log");
        assertEquals("3", cal.inputField.getText().toString());
        press(cal, "DEG");
        // After DEG is pressed secondKeyButton reads RAD and angles are radians, so sin 180 is
        // -0.801152635734 rather than 0.
        assertEquals("RAD", cal.secondKeyButton.getText().toString());
        press(cal, "1 8 0 sin");
        assertEquals("-0.801152635734", cal.inputField.getText().toString());
        // 2^10 = 1024 is kept as Ans; C clears the display but not Ans, and sqrt 1024 = 32.
        press(cal, "2 x^y 1 0 = C Ans sqrt");
        assertEquals("32", cal.inputField.getText().toString());
        // 32 squared is 1024, minus 24 is 1000, and ln 1000 = 6.90775527898.
        press(cal, "x^2 - 2 4 =");
        assertEquals("1000", cal.inputField.getText().toString());
        press(cal, "ln");
        assertEquals("6.90775527898", cal.inputField.getText().toString());
    }

    @Test
    public void unitConvertersFromTheMenu() {
        press(openCalculator(), "CONV");
        String[] menu = {"Area", "Weight", "Temperature"};
        Class<?>[] screens = {UnitArea.class, UnitWeight.class, UnitTemperature.class};
        // Each menu entry opens its own screen class, and Back returns to the menu on which the
        // next pass of the loop presses.
        for (int i = 0; i < menu.length; i++) {
            press(shown(), menu[i]);
            assertEquals(screens[i], shown().getClass());
            press(shown(), "Back");
        }
        press(shown(), "Length");
        UnitLength length = (UnitLength) shown();
        press(length, "1");
        assertEquals("1000", length.toField.getText().toString());
        length.toField.performClick();
        // Typing in the to field works backwards: 250 there gives 0.25 in the from field, the
        // inverse of 1 giving 1000.
        press(length, "C 2 5 0");
        assertEquals("0.25", length.fromField.getText().toString());

        // the unit label opens the disabled spinner; the chosen unit is shown and converts again
        View label = length.findViewById(R.id.convertto);
        long now = SystemClock.uptimeMillis();
        // The label reacts to an up event alone; no down event is sent before it.
        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Spinner to = length.toSpinner;
        // mPopup is the spinner's private dropdown; reflection asks it whether it is open.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(to, "mPopup"), "isShowing"));
        // Tapping the from field makes it the input again, so choosing unit 2 on the to side
        // recomputes the to field from 0.25 to 25000, a factor of 100000, and the label shows that
        // unit's name.
        length.fromField.performClick();
        to.setSelection(2);
        assertEquals("Centimetre", ((android.widget.TextView) label).getText().toString());
        assertEquals("25000", length.toField.getText().toString());

        press(length, "Back");
        press(shown(), "Temperature");
        press(shown(), "1 0 0");
        assertEquals("212", ((UnitTemperature) shown()).toField.getText().toString());
    }

    @Test
    public void historyListsPastResultsAndClearEmptiesIt() {
        StandardCal cal = (StandardCal) openCalculator();
        // The 6 typed after a result starts a new sum; HIST opens the history in a popup over the
        // calculator.
        press(cal, "1 + 1 = 6 / 3 = HIST");
        assertTrue(cal.popupWindow.isShowing());
        History history = (History) cal.popupWindow.getContentView();
        assertEquals(2, history.historyList.getCount());
        // Rows run oldest first, so the second sum is row 1.
        assertEquals("6/3 = 2", history.historyList.getItemAtPosition(1));
        // "_" becomes a space, so this presses the "Clear history" key.
        press(history, "Clear_history");
        assertEquals(history.emptyMessage[0], history.historyList.getItemAtPosition(0));

        // A new input session closes the popup.
        ime.onStartInput(new android.view.inputmethod.EditorInfo(), false);
        assertFalse(cal.popupWindow.isShowing());
        press(cal, "HIST");
        // The one row left is the empty message, since the list was cleared.
        assertEquals(1, ((History) cal.popupWindow.getContentView()).historyList.getCount());
    }
}
