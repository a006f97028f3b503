package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitLength;

/** The length converter's keypad; see ConverterKeys. */
public class UnitLengthButtonListener extends UnitLengthTouchListener {
    public UnitLengthButtonListener(UnitLength view) {
        super(view, -1);
    }
}
