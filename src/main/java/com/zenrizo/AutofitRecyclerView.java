/*
 * A RecyclerView that lays out its children in a grid whose column count follows its measured
 * width. The column width comes from the standard columnWidth layout attribute, and each measure
 * pass recomputes the span count from it. Without that attribute the grid stays at one column.
 */
package com.zenrizo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {

    public GridLayoutManager manager;
    public int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = new int[] {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Read in pixels, or -1 when the attribute is absent, which turns off the span
            // resizing in onMeasure.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division floors: 1080 px wide with 120 px columns gives 9 spans, and a width
            // narrower than one column gives 0, which is raised to 1.
            int spanCount = Math.max(1,getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
