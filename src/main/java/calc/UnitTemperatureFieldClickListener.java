package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitTemperature;

/** A tap on the temperature converter's from or to field makes it the focused field; see ConverterKeys. */
public class UnitTemperatureFieldClickListener extends UnitTemperatureTouchListener {
    public UnitTemperatureFieldClickListener(UnitTemperature view) {
        super(view, -1);
    }
}
