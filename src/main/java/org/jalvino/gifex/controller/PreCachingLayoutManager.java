/*
 * A linear layout manager with settable extra layout space, for laying out items ahead of
 * scrolling, and a switch that turns off scrolling in both directions without changing the
 * orientation.
 */
package org.jalvino.gifex.controller;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    public int extraLayoutSpace = -1;
    public boolean isScrollEnabled = true;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling is allowed only while enabled and while the base class allows it for its
        // orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Values of zero or below fall back to the base amount.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }
}
