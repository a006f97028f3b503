package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitLength;

/** A tap on the length converter's from or to field makes it the focused field; see ConverterKeys. */
public class UnitLengthFieldClickListener extends UnitLengthTouchListener {
    public UnitLengthFieldClickListener(UnitLength view) {
        super(view, -1);
    }
}
