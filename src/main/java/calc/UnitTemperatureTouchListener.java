package calc;

import android.widget.EditText;

import com.obdarel.velvefen.telugu.free.clc.UnitTemperature;

import tables.UnitConverterTable;

/** Touch on a unit label of the temperature converter (side 0: from, 1: to); see ConverterKeys. */
public class UnitTemperatureTouchListener extends ConverterKeys {
    public final UnitTemperature view;

    public UnitTemperatureTouchListener(UnitTemperature view, int side) {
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
