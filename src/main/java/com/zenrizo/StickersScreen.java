/*
 * Holds a sticker gallery and a horizontal category strip. After inflation it reads the category
 * list from the "zenrizo" preferences and wires the strip to a GifCategoriesAdapter, whose taps
 * come back through onCategorySelected. initStickerScreen and each category tap build a GifRequest
 * and hand it to the gallery, whose picks are tagged as stickers and passed to the Zenrizo
 * listener. onFinishInflate must run before initStickerScreen or any category callback, because it
 * creates the views and the adapter that they use.
 */
package com.zenrizo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.jalvino.gifex.R;
import org.jalvino.gifex.adapter.GalleryAdapter;
import org.jalvino.gifex.constants.GifSource;
import org.jalvino.gifex.model.GifRequest;
import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.source.zenrizo.constants.ZenrizoConstants;
import org.jalvino.gifex.view.StickerGalleryView;

public class StickersScreen extends LinearLayout implements
        GifCategoriesAdapter.GifCategorySelectionListener {

    public StickerGalleryView galleryView;
    public RecyclerView categoriesView;
    public GifCategoriesAdapter categoriesAdapter;
    /**
     * The same list instance is passed to the adapter. readValues clears and refills it in place,
     * always putting the trending entry at index 0.
     */
    public ArrayList<GifCategory> categories = new ArrayList<>();
    /**
     * Fixed pixel height that measureParts gives the category strip, read from a dimension in
     * onFinishInflate.
     */
    public int bottomRowHeight;
    public ZenrizoController.ZenrizoItemSelectionListener mZenrizoItemSelectionListener;

    /**
     * Tags each picked item as a sticker before passing it on.
     */
    public GalleryAdapter.ItemSelectionListener selectionListener = new GalleryAdapter.ItemSelectionListener() {
        @Override
        public void onItemSelected(ImageObject obj) {
            // The listener must be set through setOnZenrizoItemSelectionListener before any item
            // is picked, or this call throws.
            obj.setType(ImageObject.TYPE_STICKER);
            mZenrizoItemSelectionListener.onZenrizoItemSelected(obj);
        }
    };

    public StickerGalleryView.ItemViewListener viewListener = new StickerGalleryView.ItemViewListener() {
        @Override
        public void onItemViewed(String id) {

        }
    };

    public StickersScreen(Context context) {
        super(context);
        init(context);
    }

    public StickersScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickersScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds a fresh request for each load. The keyword selects the search (empty for trending),
     * each page holds 25 items, and the total cap is 500 when getRAMSize reports 2048 or more,
     * otherwise 200.
     */
    private GifRequest createStickerRequest(String keyword) {
        // Writes a static field, so every user of ZenrizoConstants sees this language after any
        // request is built.
        ZenrizoConstants.ZENRIZO_LANG = "telugu";
        GifRequest request = new GifRequest();
        request.apiKey = "YOUR_ZENRIZO_API_KEY";
        //Use a maximum of 200 items or more for more RAM
        if (ZenrizoUtils.getRAMSize(getContext()) >= 2048)
            request.maxLimit = 500;
        else
            request.maxLimit = 200;
        request.keyword = keyword;
        request.eachRequestLimit = 25;
        request.source = GifSource.ZENRIZO;
        return request;
    }

    private void init(Context context) {
    }

    private void initViews() {

        //Init sticker view
        galleryView = (StickerGalleryView) findViewById(R.id.sticker_space);

        //Init categories view
        LinearLayoutManager llm =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        int spaceInPixels = ZenrizoUtils.dpToPx(getContext(), 12);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaceInPixels);
        categoriesView = (RecyclerView) findViewById(R.id.sticker_categories_view);
        categoriesView.setHasFixedSize(true);
        categoriesView.setLayoutManager(llm);
        categoriesView.addItemDecoration(itemDecoration);

        //Create adapter
        categoriesAdapter = new GifCategoriesAdapter(categories, getResources().
                getColor(R.color.category_textview_selected),
                getResources().getColor(R.color.category_textview));
        categoriesAdapter.setSelectionListener(this);
        categoriesView.setAdapter(categoriesAdapter);
    }

    /**
     * Gives the strip exactly bottomRowHeight and the gallery whatever height is left. For
     * example, 600 px available with a 120 px strip leaves the gallery 480 px, and with the strip
     * GONE the gallery gets all 600. Returns the sum of the measured heights.
     */
    private int measureParts(int widthSize, int heightSize) {
        int cumulativeHeight = 0;

        if (categoriesView.getVisibility() != View.GONE) {
            categoriesView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottomRowHeight, MeasureSpec.EXACTLY));
            cumulativeHeight += bottomRowHeight;
            heightSize -= bottomRowHeight;
        }

        if (galleryView.getVisibility() != View.GONE) {
            galleryView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            cumulativeHeight += galleryView.getMeasuredHeight();
        }

        return cumulativeHeight;
    }

    /**
     * Category names come as one comma-separated string, falling back to a string resource. Any
     * entry that lowercases to "trending" is dropped because a localized trending entry is always
     * added first. For example, "Love,Trending,Party" yields [trending, Love, Party].
     */
    private void readValues() {
        SharedPreferences spf = getContext().
                getSharedPreferences("zenrizo", Context.MODE_PRIVATE);
        String text = spf.
                getString("sticker_cat", getContext().getString(R.string.sticker_cat));
        String[] cats = text.split(",");
        categories.clear();
        categories.add(new GifCategory(getResources().getString(R.string.trending),
                GifCategory.Type.TRENDING));
        for (String cat : cats) {
            if (!cat.toLowerCase().equals("trending"))
                categories.add(new GifCategory(cat, GifCategory.Type.NORMAL));
        }
    }

    private void switchToStickerGallery() {
        if (galleryView.getVisibility() == View.GONE) {
            galleryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the categories, starts the gallery on the given keyword and resets the strip
     * selection to position 0, which is the trending entry.
     */
    public void initStickerScreen(String selectedText) {

        //Switch to sticker gallery
        switchToStickerGallery();

        readValues();
        final GifRequest req = createStickerRequest(selectedText);
        galleryView.loadInitialData(req, selectionListener, viewListener);
        categoriesAdapter.setCurrentSelectedPosition(0);
        categoriesAdapter.setCategories(categories);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        readValues();

        // Must be read before the first measure pass, since measureParts sizes the strip with it.
        bottomRowHeight = (int) getResources().getDimension(R.dimen.categories_height);
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size first, so the measured width and height minus
        // padding give the space that is split between the two children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        measureParts(widthSize, heightSize);
    }

    @Override
    public void onCategorySelected(GifCategory category) {
        GifRequest req;
        // Normal categories search by their name and trending uses an empty keyword. Any other
        // type returns without loading anything.
        if (category.getType() == GifCategory.Type.NORMAL) {
            switchToStickerGallery();
            req = createStickerRequest(category.getName());
        } else if (category.getType() == GifCategory.Type.TRENDING) {
            switchToStickerGallery();
            req = createStickerRequest("");
        } else {
            return;
        }
        galleryView.loadInitialData(req, selectionListener, viewListener);
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        // Passing false leaves the current layer type as it is. It does not switch back to
        // software drawing.
        if(!enabled) return;

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setOnZenrizoItemSelectionListener(ZenrizoController.ZenrizoItemSelectionListener listener) {
        this.mZenrizoItemSelectionListener = listener;
    }
}
