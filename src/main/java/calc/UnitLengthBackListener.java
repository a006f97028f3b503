package calc;

import android.view.View;

import com.obdarel.velvefen.telugu.free.R;

import ime.core.base.feature.helper.InputHelper;

/** Back from a converter screen to the converter menu (the other converters' back listeners extend this). */
public class UnitLengthBackListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        InputHelper.instance.show(R.layout.clc_unit_converter);
    }
}
