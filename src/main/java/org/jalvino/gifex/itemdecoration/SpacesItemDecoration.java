/*
 * Puts a fixed gap, in pixels, around every RecyclerView item.
 */
package org.jalvino.gifex.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space on every side of each item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own space, so the gap between two items is twice it: 8
        // gives 16.
        outRect.set(space, space, space, space);
    }
}
