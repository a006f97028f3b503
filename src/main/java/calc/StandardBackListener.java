package calc;

import android.view.View;

import com.obdarel.velvefen.telugu.free.VelveFenMain;

/** Back from a calculator screen to the keyboard. */
public class StandardBackListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        VelveFenMain.instance.recreateInputView();
    }
}
