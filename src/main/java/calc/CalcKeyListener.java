package calc;

import android.content.ContentValues;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdarel.velvefen.telugu.free.R;
import com.obdarel.velvefen.telugu.free.clc.History;

import ime.core.base.feature.helper.InputHelper;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The keys the standard and the scientific calculator share, told apart by their labels. The
 * number being typed is in the input field and the expression built so far in the display field;
 * the calculator's own appendOperator moves one into the other. The two calculators share no type,
 * so each listener reaches its calculator's fields through the methods below.
 */
public abstract class CalcKeyListener implements View.OnClickListener {
    public static final String ERROR = "Error";
    /** The calculator's name, under which its results are kept in the history. */
    public final String name;

    CalcKeyListener(String name) {
        this.name = name;
    }

    abstract LinearLayout calculator();
    abstract EditText input();
    abstract EditText display();
    abstract void appendOperator(String key);
    abstract int entryState();
    abstract void setEntryState(int state);
    abstract Double memory();
    abstract void setMemory(Double memory);
    abstract void setAnswer(String expression, String answer);
    abstract HistoryDatabaseHelper db();
    abstract PopupWindow popup();
    abstract LayoutInflater inflater();

    @Override
    public void onClick(View v) {
        String in = input().getText().toString();
        if (ERROR.equals(in)) {
            in = "0";
            input().setText(in);
        }
        key(v, ((Button) v).getText().toString(), in);
    }

    /** Handles one key; in is the input field's text. */
    void key(View v, String key, String in) {
        EditText input = input();
        switch (key) {
            case "+": case "-": case "*": case "/":
                operator(key, in);
                break;
            case "=":
                showResult();
                break;
            case "C":
                input.setText("0");
                display().setText("");
                setEntryState(0);
                break;
            case "DEL":
                if (!in.isEmpty()) input.setText(in.substring(0, in.length() - 1));
                setEntryState(0);
                break;
            case "MC":
                setMemory(0.0);
                break;
            case "MR":
                input.setText(format(memory()));
                setEntryState(1);
                break;
            case "M+":
                setMemory(memory() + value(in));
                setEntryState(1);
                break;
            case "M-":
                setMemory(memory() - value(in));
                setEntryState(1);
                break;
            case "HIST":
                showHistory();
                break;
            case "SCI":
                InputHelper.instance.show(R.layout.clc_scientific);
                break;
            case "CONV":
                InputHelper.instance.show(R.layout.clc_unit_converter);
                break;
            default:
                // a digit or the point; after a result or a memory key (entryState 1) or the starting "0" a
                // new number begins
                if (entryState() != 0 || in.equals("0") && !key.equals(".")) in = "";
                if (key.equals(".") && in.contains(".")) return;
                input.setText(in.isEmpty() && key.equals(".") ? "0." : in + key);
                setEntryState(0);
        }
    }

    /** appendOperator swaps a trailing operator when the input is empty; a parenthesis is kept. */
    void operator(String key, String in) {
        String shown = display().getText().toString();
        if (in.isEmpty() && (shown.endsWith(")") || shown.endsWith("("))) {
            display().append(key);
        } else {
            appendOperator(key);
        }
    }

    /** Evaluates display + input, shows the result (or ERROR) and keeps it in the history. */
    void showResult() {
        String expression = display().getText().toString() + input().getText();
        String result;
        try {
            result = format(evaluate(expression));
        } catch (RuntimeException e) {
            result = ERROR;
        }
        if (!result.equals(ERROR)) {
            setAnswer(expression, result);
            HistoryDatabaseHelper dbHelper = db();
            ContentValues row = new ContentValues();
            row.put("history_text", expression + " = " + result);
            row.put("calculator_name", name);
            dbHelper.database = dbHelper.getWritableDatabase();
            dbHelper.database.insert("history", null, row);
            dbHelper.database.close();
        }
        input().setText(result);
        display().setText("");
        setEntryState(1);
    }

    /** Shows this calculator's history in the calculator's popup. */
    void showHistory() {
        History history = (History) inflater().inflate(R.layout.clc_history, null);
        history.loadHistory(name);
        PopupWindow popup = popup();
        popup.setContentView(history);
        popup.showAtLocation(calculator(), Gravity.BOTTOM, 0, 0);
        if (InputHelper.instance != null) {
            InputHelper.instance.popup = popup;
        }
    }

    static double value(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Twelve significant digits, without trailing zeros; exponent form only for very large or small values. */
    public static String format(double value) {
        BigDecimal number = new BigDecimal(value, new MathContext(12)).stripTrailingZeros();
        return number.scale() < -12 || number.scale() > 12 ? number.toString() : number.toPlainString();
    }

    /**
     * Evaluates + - * / and ^ with the usual precedence (^ binds right), parentheses and signs. A
     * result that is not a finite number (such as division by zero) throws ArithmeticException,
     * a malformed expression another RuntimeException.
     */
    public static double evaluate(String expression) {
        Parser parser = new Parser(expression);
        double result = parser.sum();
        if (parser.pos != expression.length()) throw new IllegalArgumentException(expression);
        if (Double.isNaN(result) || Double.isInfinite(result)) throw new ArithmeticException(expression);
        return result;
    }

    private static final class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        boolean eat(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        double sum() {
            double v = product();
            while (true) {
                if (eat('+')) v += product();
                else if (eat('-')) v -= product();
                else return v;
            }
        }

        double product() {
            double v = signed();
            while (true) {
                if (eat('*')) v *= signed();
                else if (eat('/')) v /= signed();
                else return v;
            }
        }

        double signed() {
            return eat('-') ? -signed() : eat('+') ? signed() : power();
        }

        double power() {
            double v = primary();
            return eat('^') ? Math.pow(v, signed()) : v;
        }

        double primary() {
            if (eat('(')) {
                double v = sum();
                if (!eat(')')) throw new IllegalArgumentException(text);
                return v;
            }
            int start = pos;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (Character.isDigit(c) || c == '.' || c == 'E'
                        || (c == '-' || c == '+') && pos > start && text.charAt(pos - 1) == 'E') pos++;
                else break;
            }
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
