package calc;

import android.widget.EditText;

import com.obdarel.velvefen.telugu.free.clc.UnitLength;

import tables.UnitConverterTable;

/** Touch on a unit label of the length converter (side 0: from, 1: to); see ConverterKeys. */
public class UnitLengthTouchListener extends ConverterKeys {
    public final UnitLength view;

    public UnitLengthTouchListener(UnitLength view, int side) {
        super(view, side);
        this.view = view;
    }

    @Override
    EditText focused() {
        return view.focusedField;
    }

    @Override
    void focus(EditText field) {
        view.focusedField = field;
    }

    @Override
    UnitConverterTable converter() {
        return view.converter;
    }
}
