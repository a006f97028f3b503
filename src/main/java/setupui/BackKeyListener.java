package setupui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on a screen's loading dialog: closes the dialog and hands the back press to the screen.
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {

    private final Activity activity;

    public BackKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The key comes down and up; acting on the release only runs the back press once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.onBackPressed();
        }
        return true;
    }
}
