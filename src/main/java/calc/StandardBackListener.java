package calc;

import android.view.View;

import ime.core.base.feature.helper.InputHelper;

/** Back from a calculator screen to the keyboard. */
public class StandardBackListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        InputHelper.instance.back();
    }
}
