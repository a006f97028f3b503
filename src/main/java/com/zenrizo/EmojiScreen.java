/*
 * A layout that joins an emoji category pager to a row of icon tabs and keeps the two in step.
 * After inflation it wires the ViewPager found by id to an EmojiPagerAdapter and builds one
 * ImageView tab per drawable in CATEGORY_ICON_ARRAY. Tapping a tab selects it and scrolls the
 * pager to that tab's index, and swiping the pager selects the tab at the new page index. The
 * drawable id is the shared key: it is the tab's tag, its key in resIdMap and its entry in
 * categoryList, whose order gives the page index.
 */
package com.zenrizo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jalvino.gifex.R;

public class EmojiScreen extends LinearLayout {

    public Context mContext;
    public ViewPager mViewPager;
    public EmojiPagerAdapter mEmojiPagerAdapter;
    /**
     * Maps each drawable id to its tab image so the tabs' selected state can be switched.
     */
    public Map<Integer, ImageView> resIdMap = new HashMap<>(CATEGORY_ICON_ARRAY.length);
    /**
     * Drawable ids in tab order, so indexOf turns a tapped tab back into its page index.
     */
    public ArrayList<Integer> categoryList = new ArrayList<>(CATEGORY_ICON_ARRAY.length);

    /**
     * Order matters: index i is both the i-th tab and page i of EmojiPagerAdapter, and the length
     * sets the page count.
     */
    public static int[] CATEGORY_ICON_ARRAY = {
            R.drawable.ic_emoji_recent_light,
            R.drawable.ic_emoji_people_light,
            R.drawable.ic_emoji_nature_light,
            R.drawable.ic_emoji_food_light,
            R.drawable.ic_emoji_activity_light,
            R.drawable.ic_emoji_places_light,
            R.drawable.ic_emoji_objects_light,
            R.drawable.ic_emoji_symbols_light,
            R.drawable.ic_emoji_flags_light
    };

    public EmojiScreen(Context context) {
        super(context);
        init(context);
    }

    public EmojiScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public EmojiScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    private void initViews() {

        // Needs the inflated children to exist, which is why this runs from onFinishInflate and
        // not from a constructor.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.addOnPageChangeListener(mViewPagerListener);
        mEmojiPagerAdapter = new EmojiPagerAdapter(mContext);
        mViewPager.setAdapter(mEmojiPagerAdapter);
        setUpTabWithEmojiIcons();
    }

    public View.OnClickListener onEmojiCategoryClickedListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer resIdentifier = (Integer) view.getTag();
            setSelections(resIdentifier);
            // For example, the third icon's id sits at index 2 in categoryList, so the pager
            // smooth-scrolls to page 2.
            mViewPager.setCurrentItem(categoryList.indexOf(resIdentifier), true);
        }
    };

    public ViewPager.OnPageChangeListener mViewPagerListener = new
            ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // The page index picks the drawable id at the same index, which must be a key
                    // in resIdMap for a tab to light up.
                    setSelections(CATEGORY_ICON_ARRAY[pos]);
                }
            };

    /**
     * Every tab is visited, so at most the one whose id equals the argument ends up selected and
     * all others are cleared. An id missing from the map leaves none selected.
     */
    private void setSelections(int selectedResId) {
        for (Map.Entry<Integer, ImageView> entry : resIdMap.entrySet()) {
            int resId = entry.getKey();
            ImageView iv = entry.getValue();
            iv.setSelected(resId == selectedResId);
        }
    }

    private void setUpTabWithEmojiIcons() {

        LinearLayout llTabs = (LinearLayout) findViewById(R.id.categoryPlaceHolder);

        int paddingBetweenEmojiCategories = getResources().getDimensionPixelSize(R.dimen
                .padding_between_emoji_cat);
        LinearLayout.LayoutParams tabsRootLayoutParam = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabsRootLayoutParam.gravity = Gravity.CENTER;

        LinearLayout tabsRootLayout = new LinearLayout(mContext);

        tabsRootLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabsRootLayout.setLayoutParams(tabsRootLayoutParam);

        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All tabs sit in one centred horizontal row, each with equal side margins taken from
        // padding_between_emoji_cat.
        categoryParams.setMargins(paddingBetweenEmojiCategories, 0, paddingBetweenEmojiCategories, 0);

        // Clearing first means the map holds only the tabs created in this pass.
        resIdMap.clear();

        for (int resIdentifier : CATEGORY_ICON_ARRAY) {
            ImageView categoryImage = new ImageView(mContext);
            categoryImage.setBackgroundResource(resIdentifier);
            categoryImage.setTag(resIdentifier);
            categoryImage.setOnClickListener(onEmojiCategoryClickedListener);
            tabsRootLayout.addView(categoryImage, categoryParams);
            resIdMap.put(resIdentifier, categoryImage);
            categoryList.add(resIdentifier);
        }

        llTabs.addView(tabsRootLayout, tabsRootLayoutParam);

        String[] recentEmojiArray = ZenrizoUtils.getRecentEmojiTyped(mContext);

        // When the first category has no entries, the people tab at index 1 is marked and the
        // pager is moved there. Otherwise page 0 stays current and its tab is marked.
        if (recentEmojiArray == null || recentEmojiArray.length == 0) {
            setSelections(CATEGORY_ICON_ARRAY[1]);
            // Posting defers the page change to the pager's message queue, so it runs after the
            // current inflation work has finished.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                }
            });
        } else {
            setSelections(CATEGORY_ICON_ARRAY[0]);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnEmojiClickedListener(
            EmojiDataRecyclerViewAdapter.EmojiClickListener emojiClickListener) {

        // The pager adapter only exists after onFinishInflate, so a call made before that does
        // nothing.
        if (mEmojiPagerAdapter != null) {
            mEmojiPagerAdapter.setEmojiClickListener(emojiClickListener);
        }
    }
}
