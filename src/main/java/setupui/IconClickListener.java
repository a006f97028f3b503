package setupui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Click on the free-version badge of a settings screen. This program has no purchase screen, so the
 * badge opens the app's store page.
 */
public class IconClickListener implements View.OnClickListener {

    private final Activity activity;

    public IconClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
        }
    }
}
