package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitTemperature;

/** The temperature converter's keypad; see ConverterKeys. */
public class UnitTemperatureButtonListener extends UnitTemperatureTouchListener {
    public UnitTemperatureButtonListener(UnitTemperature view) {
        super(view, -1);
    }
}
