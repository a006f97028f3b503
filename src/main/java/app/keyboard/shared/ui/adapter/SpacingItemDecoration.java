package app.keyboard.shared.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the same space (in dp) around every card of the list. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = Math.round(space * parent.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}
