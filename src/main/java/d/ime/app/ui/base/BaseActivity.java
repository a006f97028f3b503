package d.ime.app.ui.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obdarel.velvefen.telugu.views.MyImageView;

/**
 * The one base activity of the program's screens. The back arrow of the action bar views
 * ({@link MyImageView}) finishes the screen; {@link #keepOpen} keeps it open when
 * {@code AppContext.finishActivities} closes the others.
 */
public class BaseActivity extends AppCompatActivity implements MyImageView.OnClickViewListener {
    /** Keep-open flag read by {@code AppContext.finishActivities}. */
    public boolean keepOpen;

    @Override
    public void onClickView(View view) {
        finish();
    }
}
