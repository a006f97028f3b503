/*
 * Connects the shared calculator keys to the standard calculator view and adds no keys of its own.
 * Each override returns or sets a field of StandardCal, so CalcKeyListener.key handles every key
 * against that view's state.
 */
package calc;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdarel.velvefen.telugu.free.clc.StandardCal;

/** The standard calculator's keys; its results are kept in the history as "standard". */
public class StandardKeyListener extends CalcKeyListener {
    public final StandardCal cal;

    public StandardKeyListener(StandardCal cal) {
        super("standard");
        this.cal = cal;
    }

    @Override LinearLayout calculator() { return cal; }
    @Override EditText input() { return cal.inputField; }
    @Override EditText display() { return cal.displayField; }
    @Override void appendOperator(String key) { StandardCal.appendOperator(cal, key); }
    @Override int entryState() { return cal.entryState; }
    @Override void setEntryState(int state) { cal.entryState = state; }
    @Override Double memory() { return cal.memory; }
    @Override void setMemory(Double memory) { cal.memory = memory; }
    /**
     * showResult calls this only when evaluation succeeds, so an error leaves the previous
     * expression and answer in place.
     */
    @Override void setAnswer(String expression, String answer) {
        cal.expression = expression;
        cal.lastAnswer = answer;
    }
    @Override HistoryDatabaseHelper db() { return cal.dbHelper; }
    @Override PopupWindow popup() { return cal.popupWindow; }
    @Override LayoutInflater inflater() { return cal.layoutInflater; }
}
