/*
 * Shows a horizontally scrolling strip of stickers that are fetched page by page, with an optional
 * search bar above it and a panel for the no-network case. loadInitialData resets the state,
 * installs a fresh adapter and scroll listener, then calls requestAndLoadData. Near the end of the
 * list the infinite scroll listener calls requestAndLoadData again, until items reaches
 * request.maxLimit. Each fetch goes through StickerFetcher, is observed on the main thread, is
 * appended to items and announced to the adapter; the scroll callback and the fetch share
 * indexToLoadFrom and isRequestInProgress. Viewed items reach ItemViewListener from two places:
 * image load callbacks and scans of the visible range.
 */
package org.jalvino.gifex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.github.pwittchen.infinitescroll.library.InfiniteScrollListener;

import java.util.ArrayList;

import org.jalvino.gifex.Gifex;
import org.jalvino.gifex.R;
import org.jalvino.gifex.adapter.GalleryAdapter;
import org.jalvino.gifex.adapter.StickerAdapter;
import org.jalvino.gifex.controller.PreCachingGridLayoutManager;
import org.jalvino.gifex.controller.StickerFetcher;
import org.jalvino.gifex.itemdecoration.SpacesItemDecoration;
import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.GifRequest;
import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.utils.NetworkUtils;
import org.jalvino.gifex.utils.ResourceUtils;
import org.jalvino.gifex.utils.VisibilityChecker;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class StickerGalleryView extends LinearLayout {
    
    public static final int MAX_RETRY_COUNT = 2;
    
    public int retryCount;
    
    public RecyclerView recyclerView;
    
    public FrameLayout galleryContainer;
    
    public ProgressBar progressBar;
    
    public EditText searchBar;
    
    public ImageView noResultsImageView;
    
    public TextView noResultsHeadingView;
    
    public TextView noResultsDescriptionView;
    
    public GifRequest request;
    
    public GalleryAdapter.ItemSelectionListener selectionListener;
    
    public Subscription requestSubscription;
    
    
    public PreCachingGridLayoutManager layoutManager;
    
    /**
     * Set true when a fetch starts and back to false only on a non-empty result or an error. While
     * it is true, onScrolledToEnd starts no new fetch. An empty result leaves it true until
     * loadInitialData resets it.
     */
    public boolean isRequestInProgress;
    
    public ArrayList<ImageObject> items;
    
    public View noResultView;
    
    public StickerAdapter adapter;
    
    public int placeHolderResId;
    
    /**
     * Offset sent with the next fetch; it equals items.size() after each successful page, e.g. 30
     * after pages of 20 and 10.
     */
    public int indexToLoadFrom;
    
    public ItemViewListener viewListener;
    
    public int searchBarHeight;
    
    public SearchBarFocusListener searchBarFocusListener;
    
    /**
     * TRENDING when the request keyword is null or empty, KEYWORD_BASED otherwise; loadInitialData
     * chooses it.
     */
    public GifInternalRequest.Type requestType;
    
    /**
     * An item counts as viewed only when VisibilityChecker accepts it with 10 and a listener has
     * been set.
     */
    public GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack = new GifImageView.CreativeLoadStatusCallBack() {
        @Override
        public void onLoaded(View loadedView, String url) {
            // Fires on every image load, and findVisibleViews also reports, so the listener can
            // receive the same url more than once.
            if (VisibilityChecker.isVisibleEnough(loadedView, 10) && viewListener != null) {
                viewListener.onItemViewed(url);
            }
        }
    };
    
    public StickerGalleryView(final Context context) {
        super(context);
        init(context, null);
    }
    
    public StickerGalleryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public StickerGalleryView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    /**
     * The layout listener removes itself on the first global layout, so the visible-range scan
     * runs once, after the first page's views exist.
     */
    private void addGlobalLayoutListenerForGallery() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                findVisibleViews();
            }
        });
    }
    
    private InfiniteScrollListener createInfiniteScrollListener() {
        // The threshold 5 and layoutManager are handed to the library listener, which calls
        // onScrolledToEnd as the list nears its end.
        return new InfiniteScrollListener(5, layoutManager) {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change rescans the visible range, so loaded items are
                // reported again each time the user scrolls.
                findVisibleViews();
            }
            
            @Override
            public void onScrolledToEnd(final int firstVisibleItemPosition) {
                if (!isRequestInProgress) {
                    // Paging stops once the loaded count reaches the request's maxLimit; in that
                    // case only the spinner is hidden.
                    if (items.size() >= request.maxLimit) {
                        progressBar.setVisibility(GONE);
                    } else {
                        // requestAndLoadData throws IllegalArgumentException when the request or
                        // its api key is missing; the exception is caught and printed here rather
                        // than leaving the scroll callback.
                        try {
                            requestAndLoadData(firstVisibleItemPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }
    
    private void findVisibleViews() {
        if (viewListener == null) {
            return;
        }
        // The cast needs the manager set in initRecyclerView to be a LinearLayoutManager subtype.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        
        // -1 means no item is laid out yet, e.g. before the first page arrives.
        if (firstVisibleItem == -1 || lastVisibleItem == -1) {
            return;
        }
        
        for (int position = firstVisibleItem; position <= lastVisibleItem; position++) {
            View view = layoutManager.findViewByPosition(position);
            // Each item view must contain R.id.sticker_image_view, and each position is used
            // directly as an index into items.
            StickerImageView imageView = (StickerImageView) view.findViewById(R.id.sticker_image_view);
            if (imageView.isImageLoaded()) {
                ImageObject imageObject = items.get(position);
                viewListener.onItemViewed(imageObject.getUrl());
            }
        }
    }
    
    private boolean hasInvalidKeyword(final GifRequest request) {
        return TextUtils.isEmpty(request.keyword);
    }
    
    private void init(final Context context, AttributeSet attrs) {
        readAttributes(attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's children part of this view, so the
        // findViewById lookups below resolve.
        layoutInflater.inflate(R.layout.gif_gallery_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        
        galleryContainer = (FrameLayout) findViewById(R.id.gifs_gallery_container);
        recyclerView = (RecyclerView) findViewById(R.id.gifs_recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.gifs_progress_bar);
        searchBar = (EditText) findViewById(R.id.gifs_search_bar);
        noResultView = findViewById(R.id.gifs_no_result_view);
        noResultsImageView = (ImageView) findViewById(R.id.gifs_no_result_image_view);
        noResultsHeadingView = (TextView) findViewById(R.id.gifs_no_result_heading_view);
        noResultsDescriptionView = (TextView) findViewById(R.id.gifs_no_result_description_view);
        
        // The search bar starts hidden in both branches; when Gifex enables search, the only extra
        // step is attaching the focus listener.
        searchBar.setVisibility(View.GONE);
        if (!Gifex.shouldShowSearchBar()) {
            searchBar.setVisibility(View.GONE);
        } else {
            searchBar.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    if (searchBarFocusListener != null) {
                        searchBarFocusListener.onSearchBarInFocus(hasFocus);
                    }
                    // Losing focus makes the bar non-focusable, so it cannot take focus again
                    // until setGalleryVisibility(VISIBLE) makes it focusable in touch mode.
                    if (!hasFocus) {
                        searchBar.setFocusable(false);
                    }
                }
            });
        }
        
        // items is created once per view and reused; loadInitialData clears it rather than
        // replacing it.
        items = new ArrayList<ImageObject>();
        initRecyclerView();
    }
    
    private void initRecyclerView() {
        // 10dp converted to pixels, used as the gap that SpacesItemDecoration draws.
        final int spacing = ResourceUtils.dpToPx(getContext(), 10); //spacing between views in grid
        layoutManager = new PreCachingGridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        layoutManager.setItemPrefetchEnabled(true);
        // Prefetching, plus an extra layout space of one screen width
        // (displayMetrics.widthPixels), lays out items ahead of the visible area in the horizontal
        // direction.
        layoutManager.setInitialPrefetchItemCount(4);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int extraLayoutSpace = displayMetrics.widthPixels;
        layoutManager.setExtraLayoutSpace(extraLayoutSpace);
        // Declares that adapter changes don't change the RecyclerView's own size, so the inserts
        // made on each page need no full relayout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing));
    }
    
    /**
     * Downloads each image at original size (Integer.MIN_VALUE is Glide's original-size marker)
     * into Glide's cache without showing it. The application context keeps these downloads from
     * being tied to this view's lifecycle.
     */
    private void prefetchImages(ArrayList<ImageObject> imageObjects) {
        for (ImageObject imageObject : imageObjects) {
            Glide.with(getContext().getApplicationContext()).load(imageObject.getUrl()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }
    
    private void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GifGalleryView, 0, 0);
        try {
            // The placeholder resource is 0 when the attribute is absent; the TypedArray is
            // recycled in finally even if reading fails.
            placeHolderResId = a.getResourceId(R.styleable.GifGalleryView_gif_place_holder, 0);
        } finally {
            a.recycle();
        }
    }
    
    private void readValues() {
        // onMeasure uses this height for the search bar; it stays 0 until onFinishInflate calls
        // readValues.
        searchBarHeight = (int) getResources().getDimension(R.dimen.gifs_search_bar_height);
    }
    
    private void requestAndLoadData(final int firstVisibleItem) {
        // Any pending fetch is cancelled first, so at most one subscription delivers into items at
        // a time.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        
        // These checks throw before any state changes, so a failed call leaves isRequestInProgress
        // and the spinner untouched.
        if (request == null) {
            throw new IllegalArgumentException("Please set request: use setDefaultRequest in case of search or loadInitialData for normal use");
        }
        
        if (request.apiKey == null) {
            throw new IllegalArgumentException("Please provide api key as part of the request");
        }
        
        isRequestInProgress = true;
        progressBar.setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        // The spinner is centered over an empty gallery. When appending, it is pinned to the right
        // edge, where new items appear in the horizontal list.
        if (items.isEmpty()) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        } else {
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        
        // A copy of the request carries the current offset and type, so the stored request stays
        // unchanged.
        GifInternalRequest internalRequest = new GifInternalRequest(request);
        internalRequest.offset = indexToLoadFrom;
        internalRequest.type = requestType;
        
        requestSubscription = StickerFetcher.getStickers(internalRequest)
            .map(new Func1<ArrayList<ImageObject>, ArrayList<ImageObject>>() {
                @Override
                public ArrayList<ImageObject> call(final ArrayList<ImageObject> imageObjects) {
                    if (imageObjects != null && !imageObjects.isEmpty() && Gifex.shouldPrefetchImages()) {
                        prefetchImages(imageObjects);
                    }
                    return imageObjects;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ArrayList<ImageObject>>() {
                @Override
                public void call(final ArrayList<ImageObject> newImages) {
                    progressBar.setVisibility(GONE);
                    if (newImages != null && !newImages.isEmpty()) {
                        recyclerView.setVisibility(VISIBLE);
                        noResultView.setVisibility(GONE);
                        // Worked example: with 20 items and 10 new ones, previousLastPosition is
                        // 19, the adapter is told of 10 inserts at position 20, and
                        // indexToLoadFrom becomes 30.
                        int previousLastPosition = items.size() - 1;
                        items.addAll(newImages);
                        indexToLoadFrom = items.size();
                        
                        // A first page gets a full refresh plus the one-shot layout scan, since
                        // before it there were no views to report.
                        if (previousLastPosition < 0) {
                            adapter.notifyDataSetChanged();
                            addGlobalLayoutListenerForGallery();
                        } else {
                            adapter.notifyItemRangeInserted(previousLastPosition + 1, newImages.size());
                        }
                        
                        retryCount = 0;
                        isRequestInProgress = false;
                    } else {
                        // On a null or empty page the spinner is hidden and a toast is shown.
                        // isRequestInProgress stays true, so further scrolling fetches nothing.
                        Log.e("Gifex", "no results found with keyword : " + request.keyword);
                        showNoResultsUI();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(final Throwable throwable) {
                    // An error only clears the spinner and the in-progress flag, so the next
                    // scroll to the end fetches again from the same offset.
                    Log.e("Gifex", "requestAndLoadData error", throwable);
                    retryCount = 0;
                    progressBar.setVisibility(GONE);
                    isRequestInProgress = false;
                }
            });
    }
    
    /**
     * The no-network panel shows a static drawable loaded without animation, plus the connection
     * texts; the caller hides the recycler view.
     */
    private void showNoNetworkUI() {
        noResultView.setVisibility(VISIBLE);
        DrawableTypeRequest<Integer> requestBuilder = Glide.with(getContext()).load(R.drawable.gifs_network_error);
        requestBuilder.dontAnimate();
        requestBuilder.into(noResultsImageView);
        noResultsHeadingView.setText(getResources().getString(R.string.no_connection_heading));
        noResultsDescriptionView.setText(getResources().getString(R.string.no_connection_description));
    }
    
    private void showNoResultsUI() {
        Toast.makeText(getContext(), "No More Stickers", Toast.LENGTH_SHORT).show();
    }
    
    public void applyTheme(final int textColor) {
        noResultsHeadingView.setTextColor(textColor);
        noResultsDescriptionView.setTextColor(textColor);
    }
    
    public String getTextInSearchBar() {
        return searchBar.getText().toString();
    }
    
    /**
     * Acts like a backspace: for "cats" with the cursor at 4, delete(3, 4) leaves "cat" with the
     * cursor at 3. Nothing happens when the cursor is at the start.
     */
    public void handleDelete() {
        if (searchBar.getText().length() > 0 && searchBar.getSelectionStart() > 0) {
            searchBar.getText().delete(searchBar.getSelectionStart() - 1, searchBar.getSelectionStart());
            searchBar.setSelection(searchBar.getSelectionStart());
        }
    }
    
    public void insertTextForSearchBar(final String keyword) {
        final String completeQuery = searchBar.getText().toString();
        // The text after the cursor decides between appending and inserting.
        String subString = (String) completeQuery.subSequence(searchBar.getSelectionStart(), searchBar.length());
        
        // An empty tail means the cursor is at the end, so the keyword is appended and the cursor
        // moved to the new end, e.g. "ca" plus "t" gives "cat" with the cursor at 3.
        if (subString == null || subString.length() <= 0) {
            // no cursor change, append text
            String newString = completeQuery + keyword;
            searchBar.setText(newString);
            searchBar.setSelection(searchBar.getText().length());
        } else {
            // mid-text editing
            searchBar.getEditableText().insert(searchBar.getSelectionStart(), keyword);
            searchBar.setSelection(searchBar.getSelectionStart(), searchBar.getSelectionEnd());
        }
    }
    
    public boolean isSearchBarShown() {
        // True only when the bar is actually shown, which includes its ancestors being visible,
        // and it also holds focus.
        return searchBar.isShown() && searchBar.hasFocus();
    }
    
    public void loadInitialData(final GifRequest request, final GalleryAdapter.ItemSelectionListener listener, ItemViewListener itemViewListener) {
        // Without a network, only the no-network panel is shown; the previous request, listeners
        // and items are kept.
        if (!NetworkUtils.isConnectedToNetwork(getContext())) {
            recyclerView.setVisibility(GONE);
            showNoNetworkUI();
        } else {
            recyclerView.setVisibility(VISIBLE);
            noResultView.setVisibility(GONE);
            
            // The request is copied, so later changes by the caller don't reach this view's
            // request.
            this.request = new GifRequest(request);
            this.selectionListener = listener;
            this.viewListener = itemViewListener;
            indexToLoadFrom = 0;
            isRequestInProgress = false;
            // Old scroll listeners are removed so that only one infinite-scroll listener drives
            // paging.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(createInfiniteScrollListener());
            // items is cleared before the new adapter is built on it, so each new load starts from
            // offset 0 with an empty list.
            items.clear();
            
            adapter = new StickerAdapter(items, listener, creativeLoadStatusCallBack, placeHolderResId);
            recyclerView.setAdapter(adapter);
            
            requestType = hasInvalidKeyword(request) ? GifInternalRequest.Type.TRENDING : GifInternalRequest.Type.KEYWORD_BASED;
            
            // The try only guards the synchronous checks in requestAndLoadData; fetch errors
            // arrive in its error callback instead.
            try {
                requestAndLoadData(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending fetch so its callbacks don't touch the views after the gallery leaves
        // the window.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        readValues();
    }
    
    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int availableHeight = height;
        int heightTaken = 0;
        
        // measuring search bar
        if (searchBar.getVisibility() != GONE) {
            searchBar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(searchBarHeight, MeasureSpec.EXACTLY));
            availableHeight = availableHeight - searchBarHeight;
            heightTaken = heightTaken + searchBarHeight;
        }
        
        // measuring gallery
        if (galleryContainer.getVisibility() != GONE) {
            galleryContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY));
            heightTaken = heightTaken + availableHeight;
        }
        
        setMeasuredDimension(width, heightTaken);
    }
    
    public void performSearch() {
        // Reuses the stored request with the search bar text as its keyword. The request must
        // already be set through setDefaultRequest or loadInitialData, and loadInitialData then
        // copies it again.
        request.keyword = searchBar.getText().toString();
        loadInitialData(request, selectionListener, viewListener);
    }
    
    public void setDefaultRequest(final GifRequest request) {
        // Stores a copy for performSearch without starting a fetch.
        this.request = new GifRequest(request);
    }
    
    public void setGalleryVisibility(final int visibility) {
        galleryContainer.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // drop the search bar's focus while keeping it focusable on touch
            searchBar.setFocusable(false);
            searchBar.setFocusableInTouchMode(true);
        }
    }
    
    public void setSearchBarFocusListener(SearchBarFocusListener searchBarFocusListener) {
        this.searchBarFocusListener = searchBarFocusListener;
    }
    
    public interface SearchBarFocusListener {
        void onSearchBarInFocus(boolean isInFocus);
    }
    
    public interface ItemViewListener {
        void onItemViewed(String url);
    }
}
