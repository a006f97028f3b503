package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitWeight;

/** The weight converter's keypad; see ConverterKeys. */
public class UnitWeightButtonListener extends UnitWeightTouchListener {
    public UnitWeightButtonListener(UnitWeight view) {
        super(view, -1);
    }
}
