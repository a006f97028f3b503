package calc;

import android.widget.EditText;

import com.obdarel.velvefen.telugu.free.clc.UnitArea;

import tables.UnitConverterTable;

/** Touch on a unit label of the area converter (side 0: from, 1: to); see ConverterKeys. */
public class UnitAreaTouchListener extends ConverterKeys {
    public final UnitArea view;

    public UnitAreaTouchListener(UnitArea view, int side) {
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
