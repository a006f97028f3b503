package calc;

import android.view.View;

import com.obdarel.velvefen.telugu.free.R;

import ime.core.base.feature.helper.InputHelper;

/** The converter menu's buttons: each opens its converter screen. */
public class UnitCoverterButtonListener implements View.OnClickListener {
    static final int[] BUTTONS = {R.id.unit_length, R.id.unit_area, R.id.unit_weight, R.id.unit_temperature};
    static final int[] SCREENS = {R.layout.clc_length, R.layout.clc_area, R.layout.clc_weight, R.layout.clc_temperature};

    /** The menu passes its defaultUnit 0; each converter screen picks its own units. */
    public UnitCoverterButtonListener(int unit) {
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (v.getId() == BUTTONS[i]) {
                InputHelper.instance.show(SCREENS[i]);
            }
        }
    }
}
