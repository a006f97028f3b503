/*
 * Hides the input method window as soon as a drag on the list begins, using the list's window
 * token to say which window's input to close.
 */
package app.keyboard.shared.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/** When the user starts dragging the theme list, the keyboard preview goes down out of the way. */
public class ThemeScrollListener extends RecyclerView.OnScrollListener {

    public final Activity activity;
    public final RecyclerView recyclerView;

    public ThemeScrollListener(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // Only the start of a drag reacts; settling, idle and scrolling done from code leave the
        // keyboard as it is.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    }
}
