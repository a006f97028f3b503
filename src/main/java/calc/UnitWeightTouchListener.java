package calc;

import android.widget.EditText;

import com.obdarel.velvefen.telugu.free.clc.UnitWeight;

import tables.UnitConverterTable;

/** Touch on a unit label of the weight converter (side 0: from, 1: to); see ConverterKeys. */
public class UnitWeightTouchListener extends ConverterKeys {
    public final UnitWeight view;

    public UnitWeightTouchListener(UnitWeight view, int side) {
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
