package calc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdarel.velvefen.telugu.free.R;

import tables.UnitConverterTable;

/**
 * The listeners of a converter screen (clc.UnitLength, UnitArea, UnitWeight, UnitTemperature):
 * a tapped field becomes the focused one, the keypad edits it and its value is converted into
 * the other field; touching a unit label (side 0: from, 1: to) opens that side's spinner, which
 * the screen disables, and a chosen unit is shown on the label and converts again. The screens
 * share their ids but no type, so each one's focusedField and converter are reached through the
 * three methods below.
 */
public abstract class ConverterKeys implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener {
    final LinearLayout screen;
    final int side;

    /** side -1 for the keypad and field listeners, which are made before the screen is inflated. */
    ConverterKeys(LinearLayout screen, int side) {
        this.screen = screen;
        this.side = side;
        if (side >= 0) {
            // the to side starts on the second unit
            spinner(side).setSelection(side);
            showUnit(side);
            spinner(side).setOnItemSelectedListener(this);
        }
    }

    abstract EditText focused();
    abstract void focus(EditText field);
    abstract UnitConverterTable converter();

    Spinner spinner(int side) {
        return screen.findViewById(side == 0 ? R.id.sp_from : R.id.sp_to);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof EditText) {
            focus((EditText) v);
            return;
        }
        String key = ((Button) v).getText().toString();
        String text = focused().getText().toString();
        switch (key) {
            case "C":
                text = "";
                break;
            case "DEL":
                if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
                break;
            case "+/-":
                text = text.startsWith("-") ? text.substring(1) : "-" + text;
                break;
            default:
                if (!key.equals(".") || !text.contains(".")) text += key;
        }
        focused().setText(text);
        convert();
    }

    /** Writes the focused field's value, converted between the chosen units, into the other field. */
    void convert() {
        boolean forward = focused().getId() == R.id.fromfield;
        EditText other = screen.findViewById(forward ? R.id.tofield : R.id.fromfield);
        int from = spinner(forward ? 0 : 1).getSelectedItemPosition();
        int to = spinner(forward ? 1 : 0).getSelectedItemPosition();
        try {
            double value = Double.parseDouble(focused().getText().toString());
            other.setText(CalcKeyListener.format(converter().convert(value, from, to)));
        } catch (NumberFormatException e) {
            other.setText("");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spinner(side).performClick();
        }
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showUnit(position);
        convert();
    }

    /** The unit label of this side shows the unit at this spinner position. */
    void showUnit(int position) {
        TextView label = screen.findViewById(side == 0 ? R.id.convertfrom : R.id.convertto);
        label.setText(spinner(side).getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
