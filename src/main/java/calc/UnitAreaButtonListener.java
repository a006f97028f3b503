package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitArea;

/** The area converter's keypad; see ConverterKeys. */
public class UnitAreaButtonListener extends UnitAreaTouchListener {
    public UnitAreaButtonListener(UnitArea view) {
        super(view, -1);
    }
}
