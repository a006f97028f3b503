/*
 * Subclasses supply each page through getView. instantiateItem adds that view to the container and
 * returns the view itself as the page's key, so isViewFromObject is an identity check and
 * destroyItem removes the same view.
 */
package com.zenrizo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager whose pages are plain views made by getView. notifyDataSetChanged rebuilds every page.
 */
public abstract class ZenrizoPagerAdapter extends PagerAdapter {

    public Context context;

    public ZenrizoPagerAdapter(Context context) {
        this.context = context;
    }

    public abstract View getView(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes ViewPager destroy each page on a data change and call
        // getView again, even for pages that did not change.
        return POSITION_NONE;
    }
}
