package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitWeight;

/** A tap on the weight converter's from or to field makes it the focused field; see ConverterKeys. */
public class UnitWeightFieldClickListener extends UnitWeightTouchListener {
    public UnitWeightFieldClickListener(UnitWeight view) {
        super(view, -1);
    }
}
