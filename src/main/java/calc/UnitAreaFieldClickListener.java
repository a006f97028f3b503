package calc;

import com.obdarel.velvefen.telugu.free.clc.UnitArea;

/** A tap on the area converter's from or to field makes it the focused field; see ConverterKeys. */
public class UnitAreaFieldClickListener extends UnitAreaTouchListener {
    public UnitAreaFieldClickListener(UnitArea view) {
        super(view, -1);
    }
}
