/*
 * Checks the sticker, emoji and commit rules of the panel under Robolectric against a local
 * sticker server. A RuleChain creates a temporary folder first, then fills it with thirty love
 * stickers and one funny sticker and serves it through StickerServerRule, which also points the
 * Zenrizo model adapter's base URL at that server. Each test inflates the panel or builds its own
 * list, then uses StickerServerRule.waitFor to run the main looper until network and image work
 * settle before asserting. setUp stores the application context for the helpers and initialises
 * Gifex with a new OkHttp client before any screen is built. Tests that change static state (the
 * Giphy adapter slot, shared preferences) reset it themselves.
 */
package com.zenrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.OkHttpClient;

import app.stickers.StickerUtils;

import org.jalvino.gifex.Gifex;
import org.jalvino.gifex.R;
import org.jalvino.gifex.adapter.GalleryAdapter;
import org.jalvino.gifex.constants.GifSource;
import org.jalvino.gifex.controller.StickerFetcher;
import org.jalvino.gifex.factory.AdapterFactory;
import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.source.giphy.adapter.GiphyModelAdapter;
import org.jalvino.gifex.source.zenrizo.adapter.ZenrizoModelAdapter;
import org.jalvino.gifex.source.zenrizo.model.ZenrizoResponse;
import org.jalvino.gifex.source.zenrizo.transport.ZenrizoResponseDeserializer;
import org.jalvino.gifex.view.StickerGalleryView;
import org.jalvino.gifex.view.StickerImageView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/**
 * The rules the panels rest on: paging to the end of the list, viewed reports and taps across a
 * reload, the sticker fallback, category parsing, response mapping, commit support, the
 * recent-emoji store and the emoji tab order.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelsRulesTest {

    /**
     * Not annotated as a rule: the chain below makes it the outer rule. It therefore exists when
     * the server rule calls its folder supplier, and it is deleted only after the server stops.
     */
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public RuleChain rules = RuleChain.outerRule(folder).around(new StickerServerRule(() -> {
        // Runs inside the server rule's before(), after the temporary folder has been created, so
        // newFolder can succeed here.
        File stickers = folder.newFolder("stickers");
        // Resolved against the test's working directory; every served file is a copy of this one
        // image.
        File source = new File("stubs/com/zenrizo/server/stickers/love_1.png");
        // i runs from 10 to 39, giving thirty love files. A first page of 25 therefore leaves five
        // for a second page, and a third page comes back empty.
        for (int i = 10; i < 40; i++) {
            Files.copy(source.toPath(), new File(stickers, "love_" + i + ".png").toPath());
        }
        // The only funny file, which the keyword fallback test expects as its single result.
        Files.copy(source.toPath(), new File(stickers, "funny_1.png").toPath());
        return stickers;
    }));

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Done before any screen is inflated so that the gallery requests run through this client.
        Gifex.init(new Gifex.Configuration().httpClient(new OkHttpClient()));
    }

    /**
     * Inflates without a parent, so only the explicit layout below gives the views a size, and
     * returns the stickers screen found inside the panel.
     */
    private StickersScreen inflateStickersScreen() {
        View panel = LayoutInflater.from(context).inflate(R.layout.zenrizo_panel, null);
        layout(panel);
        return (StickersScreen) panel.findViewById(R.id.zenrizo_stickers_screen);
    }

    private StickersScreen firstLovePage() throws InterruptedException {
        final StickersScreen screen = inflateStickersScreen();
        screen.initStickerScreen("love");
        // 25 is the size of the first page. Returning earlier would let the paging tests scroll a
        // list that is still empty.
        StickerServerRule.waitFor(() -> screen.galleryView.items.size() == 25);
        return screen;
    }

    /**
     * Measures exactly 1080 by 700 and lays out at that size. Without a layout pass, the
     * RecyclerView binds no tiles and scrolling has no effect.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 700);
    }

    /** Lays the list out until its first tile shows its loaded image; returns that tile. */
    private static View firstLoadedTile(final View root, final RecyclerView list, final int imageId) throws InterruptedException {
        // Layout runs inside every poll, so each pass binds tiles again after the looper has run.
        // The tile at position 0 may be null until one of these passes.
        StickerServerRule.waitFor(() -> {
            layout(root);
            RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(0);
            return tile != null && ((StickerImageView) tile.itemView.findViewById(imageId)).isImageLoaded();
        });
        // Looked up again after the wait. Once the condition holds, position 0 has a bound holder.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void stripPagesByOffsetUntilAnEmptyPageEndsTheList() throws Exception {
        final StickersScreen screen = firstLovePage();
        final StickerGalleryView gallery = screen.galleryView;
        RecyclerView strip = gallery.recyclerView;

        layout(screen);
        // A distance far beyond the content reaches the end of the strip, which is what asks for
        // the next page.
        strip.scrollBy(1000000, 0);
        // 25 plus the five remaining files gives 30. The wait also requires the in-progress flag
        // to be cleared, so the second page is fully applied.
        StickerServerRule.waitFor(() -> gallery.items.size() == 30 && !gallery.isRequestInProgress);
        // The next request's offset equals the number of items loaded so far.
        assertEquals(30, gallery.indexToLoadFrom);
        // The 30th item is the last file copied, love_39.
        assertTrue(gallery.items.get(29).getUrl().endsWith("love_39.png"));

        layout(screen);
        strip.scrollBy(1000000, 0);
        // The third page has no items, and its result is reported as this toast.
        StickerServerRule.waitFor(() -> "No More Stickers".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page keeps the flag set, so scrolling on asks for nothing more.
        assertTrue(gallery.isRequestInProgress);
        assertEquals(30, gallery.items.size());
    }

    @Test
    public void stripStopsAtMaxLimitWithoutAskingAgain() throws Exception {
        final StickersScreen screen = firstLovePage();
        final StickerGalleryView gallery = screen.galleryView;
        // Setting the limit to the 25 items already loaded makes the end of the strip the end of
        // the list.
        gallery.request.maxLimit = 25;
        // Made visible first, so the GONE check below shows that reaching the limit hides the bar.
        gallery.progressBar.setVisibility(View.VISIBLE);
        layout(screen);
        gallery.recyclerView.scrollBy(1000000, 0);
        // Checked right after the scroll without waiting: at the limit, no request starts at all.
        assertFalse(gallery.isRequestInProgress);
        assertEquals(View.GONE, gallery.progressBar.getVisibility());
    }

    @Test
    public void aReloadedStripReportsEachViewedStickerOnce() throws Exception {
        final StickersScreen screen = firstLovePage();
        final StickerGalleryView gallery = screen.galleryView;
        final ArrayList<String> viewed = new ArrayList<>();
        // Reloads with the same request but with a listener that records each viewed report.
        gallery.loadInitialData(gallery.request, screen.selectionListener, viewed::add);
        StickerServerRule.waitFor(() -> gallery.items.size() == 25);
        firstLoadedTile(screen, gallery.recyclerView, R.id.sticker_image_view);
        // Drops the reports made while the first tiles loaded, so only those caused by the scroll
        // are counted.
        viewed.clear();
        gallery.recyclerView.smoothScrollBy(1, 0);
        assertFalse(viewed.isEmpty());
        // A set of the reports as large as the list means no sticker was reported twice.
        assertEquals(new HashSet<>(viewed).size(), viewed.size());
    }

    @Test
    public void tapOnAStickerWhileTheStripReloadsIsIgnored() throws Exception {
        final StickersScreen screen = firstLovePage();
        final ArrayList<ImageObject> picked = new ArrayList<>();
        screen.setOnZenrizoItemSelectionListener(picked::add);
        // The screen is already reloaded with the first page, so this tile is bound and its image
        // is showing.
        View sticker = firstLoadedTile(screen, screen.galleryView.recyclerView, R.id.sticker_image_view);
        // Notifying without a layout pass leaves the tile's holder waiting for a rebind when the
        // tap below arrives.
        screen.galleryView.adapter.notifyDataSetChanged();
        sticker.performClick();
        assertTrue(picked.isEmpty());
    }

    @Test
    public void tapOnAGifTileWhileItsListReloadsIsIgnored() throws Exception {
        ImageObject gif = new ImageObject();
        // The base URL comes from the system property that StickerServerRule sets for the running
        // server.
        gif.setUrl(System.getProperty(ZenrizoModelAdapter.BASE_URL_PROPERTY) + "/stickers/funny_1.png");
        gif.setWidth(64);
        gif.setHeight(64);
        ArrayList<ImageObject> items = new ArrayList<>();
        items.add(gif);
        final ArrayList<ImageObject> picked = new ArrayList<>();
        // A standalone adapter whose selection listener records picks, so the GIF tile path is
        // tested without a panel.
        GalleryAdapter adapter = new GalleryAdapter(items, picked::add, null, 0);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // The list is its own root here, so laying it out is enough to bind and load the tile.
        View tile = firstLoadedTile(list, list, R.id.gif_image_view);
        adapter.notifyDataSetChanged();
        tile.performClick();
        assertTrue(picked.isEmpty());
    }

    @Test
    public void stickerFallbackAsksForStickersWhenTheFirstSourceFails() {
        // Replaces the shared Giphy adapter with one whose sticker call always fails, forcing
        // StickerFetcher onto its fallback.
        AdapterFactory.giphyAdapter = new GiphyModelAdapter(new OkHttpClient()) {
            @Override
            public Observable<ArrayList<ImageObject>> getStickerModels(GifInternalRequest request) {
                return Observable.error(new IOException("first source down"));
            }
        };
        try {
            GifInternalRequest request = new GifInternalRequest();
            request.keyword = "funny";
            // Sets up a keyword request to Giphy for "funny" with a page size of 25.
            request.eachRequestLimit = 25;
            request.source = GifSource.GIPHY;
            request.type = GifInternalRequest.Type.KEYWORD_BASED;
            ArrayList<ImageObject> stickers = StickerFetcher.getStickers(request).toBlocking().first();
            // One item, as the served folder holds a single funny file.
            assertEquals(1, stickers.size());
            assertEquals(ImageObject.TYPE_STICKER, stickers.get(0).getType());
        } finally {
            // Reset in finally so that a failed assertion does not leave the failing adapter in
            // place for other tests.
            AdapterFactory.giphyAdapter = null;
        }
    }

    @Test
    public void reverseAlphabetGivesBackTheMirroredLetters() {
        // Each letter maps to its mirror within its own case (z to a, y to b, x to c, Z to A, l to
        // o), while spaces and punctuation stay in place.
        assertEquals("abc, Zoo!", StickerUtils.reverseAlphabetInPlace("zyx, Zll!"));
    }

    @Test
    public void categoriesComeFromThePreferenceWithTrendingFirstAndOnlyOnce() {
        // The sticker_cat preference holds a comma list. Its TRENDING entry is not added as a
        // named category.
        context.getSharedPreferences("zenrizo", Context.MODE_PRIVATE).edit()
                .putString("sticker_cat", "love,TRENDING,funny").commit();
        StickersScreen screen = inflateStickersScreen();
        screen.initStickerScreen("");
        // Three names in the preference give three categories: trending is placed first and the
        // named ones keep their order.
        assertEquals(3, screen.categories.size());
        assertEquals(GifCategory.Type.TRENDING, screen.categories.get(0).getType());
        assertEquals("love", screen.categories.get(1).getName());
        assertEquals("funny", screen.categories.get(2).getName());

        // With the preference cleared, the list falls back to the sticker_cat string resource.
        context.getSharedPreferences("zenrizo", Context.MODE_PRIVATE).edit().clear().commit();
        screen.initStickerScreen("");
        String[] defaults = context.getString(R.string.sticker_cat).split(",");
        // One more than the defaults, for the trending entry placed in front of them.
        assertEquals(defaults.length + 1, screen.categories.size());
        assertEquals(defaults[0], screen.categories.get(1).getName());
    }

    @Test
    public void responseMappingKeepsOnlyItemsWithASizedRendition() {
        // Item a has a sized fixed_height rendition and a size_400 one, b has only size_400, c has
        // a fixed_height with height 0, and d has no images at all.
        String json = "{\"data\":["
                + "{\"id\":\"a\",\"images\":{\"fixed_height\":{\"url\":\"u1\",\"width\":64,\"height\":48,\"size\":9},"
                + "\"size_400\":{\"url\":\"u2\",\"width\":400,\"height\":300}}},"
                + "{\"id\":\"b\",\"images\":{\"size_400\":{\"url\":\"u3\",\"width\":4,\"height\":3}}},"
                + "{\"id\":\"c\",\"images\":{\"fixed_height\":{\"url\":\"u4\",\"width\":64,\"height\":0}}},"
                + "{\"id\":\"d\"}]}";
        // The custom deserializer builds the response. Expose filtering is on here but off for the
        // empty case below.
        ZenrizoResponse response = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(ZenrizoResponse.class, new ZenrizoResponseDeserializer()).create()
                .fromJson(json, ZenrizoResponse.class);

        ArrayList<ImageObject> stickers = ZenrizoModelAdapter.toImageObjects(ImageObject.TYPE_STICKER).call(response);
        // Stickers come from fixed_height, and only a has one with both sides above zero. The
        // height-0 rendition of c is dropped.
        assertEquals(1, stickers.size());
        ImageObject sticker = stickers.get(0);
        assertEquals("u1", sticker.getUrl());
        assertEquals(64, sticker.getWidth());
        assertEquals(48, sticker.getHeight());
        // The content size comes from the rendition's size field, 9 for item a.
        assertEquals(9, sticker.getContentSize());
        assertEquals(ImageObject.TYPE_STICKER, sticker.getType());

        ArrayList<ImageObject> gifs = ZenrizoModelAdapter.toImageObjects(ImageObject.TYPE_GIF).call(response);
        // GIFs come from size_400, which only a and b have, giving u2 and then u3 in response
        // order.
        assertEquals(2, gifs.size());
        assertEquals("u2", gifs.get(0).getUrl());
        assertEquals(ImageObject.TYPE_GIF, gifs.get(1).getType());

        ZenrizoResponse empty = new GsonBuilder().registerTypeAdapter(ZenrizoResponse.class,
                new ZenrizoResponseDeserializer()).create().fromJson("{\"data\":[]}", ZenrizoResponse.class);
        // An empty data array maps to an empty list.
        assertTrue(ZenrizoModelAdapter.toImageObjects(ImageObject.TYPE_STICKER).call(empty).isEmpty());
    }

    @Test
    public void commitIsSupportedOnlyForAListedMimeTypeAndAConnection() {
        EditorInfo editorInfo = new EditorInfo();
        // Declares that the editor accepts only image/png content.
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/png"});
        InputConnection connection = new android.view.inputmethod.BaseInputConnection(new View(context), false);
        // Supported only when the MIME type is in the editor's list and a connection is given.
        // Each of the next three calls breaks one of these conditions in turn.
        assertTrue(ZenrizoContentCommitUtil.isCommitContentSupported(context, editorInfo, "image/png", connection, null));
        assertFalse(ZenrizoContentCommitUtil.isCommitContentSupported(context, editorInfo, "image/gif", connection, null));
        assertFalse(ZenrizoContentCommitUtil.isCommitContentSupported(context, editorInfo, "image/png", null, null));
        assertFalse(ZenrizoContentCommitUtil.isCommitContentSupported(context, new EditorInfo(), "image/png", connection, null));
    }

    @Test
    public void recentEmojisPutTheNewestFirstOnceEachAndKeepACap() {
        // Cleared first, so recents saved by earlier tests cannot change the order or the count.
        context.getSharedPreferences("zenrizo", Context.MODE_PRIVATE).edit().clear().commit();
        // The pipe-joined save and the repeat of 1F601 below leave three distinct entries, newest
        // first.
        ZenrizoUtils.saveRecentEmojiTyped("1F600|1F601", context);
        ZenrizoUtils.saveRecentEmojiTyped("1F601", context);
        ZenrizoUtils.saveRecentEmojiTyped("1F602", context);
        String[] recent = ZenrizoUtils.getRecentEmojiTyped(context);
        assertEquals("1F602", recent[0]);
        assertEquals("1F601", recent[1]);
        assertEquals("1F600", recent[2]);
        assertEquals(3, recent.length);
        // Sixty new codes are more than the store keeps, so the length below equals the cap.
        for (int i = 0; i < 60; i++) {
            ZenrizoUtils.saveRecentEmojiTyped(Integer.toHexString(0x1F400 + i), context);
        }
        assertEquals(ZenrizoUtils.MAX_RECENT_EMOJIS, ZenrizoUtils.getRecentEmojiTyped(context).length);
        // A comma joins several code points into one label, here the two regional indicators of a
        // flag.
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3", CodesArrayParser.parseLabel("1F1EE,1F1F3"));
        // Only the part before the pipe becomes the label.
        assertEquals("\u2764", CodesArrayParser.parseLabel("2764|ignored"));
    }

    @Test
    public void eachEmojiTabOpensThePageOfItsCategory() {
        // No layout is needed here: tab clicks only change the pager's current item.
        View panel = LayoutInflater.from(context).inflate(R.layout.zenrizo_panel, null);
        EmojiScreen emojiScreen = (EmojiScreen) panel.findViewById(R.id.zenrizo_emoji_screen);
        // Pairs each tab's drawable id with the emoji array whose first entry the opened page must
        // show.
        int[][] tabToArray = {
                {R.drawable.ic_emoji_people_light, R.array.emoji_eight_smiley_people},
                {R.drawable.ic_emoji_nature_light, R.array.emoji_eight_animals_nature},
                {R.drawable.ic_emoji_symbols_light, R.array.emoji_eight_symbols},
                {R.drawable.ic_emoji_objects_light, R.array.emoji_eight_objects},
                {R.drawable.ic_emoji_places_light, R.array.emoji_eight_travel_places},
                {R.drawable.ic_emoji_food_light, R.array.emoji_eight_food_drink},
                {R.drawable.ic_emoji_activity_light, R.array.emoji_eight_activity},
                {R.drawable.ic_emoji_flags_light, R.array.emoji_eight_flags}};
        for (int[] pair : tabToArray) {
            // The screen maps each tab's drawable id to its tab view.
            ImageView tab = emojiScreen.resIdMap.get(pair[0]);
            tab.performClick();
            int page = emojiScreen.mViewPager.getCurrentItem();
            RecyclerView grid = (RecyclerView) emojiScreen.mEmojiPagerAdapter.getView(page);
            String firstId = ((EmojiDataRecyclerViewAdapter) grid.getAdapter()).emojiArray[0];
            // The grid on the current page must begin with the first emoji of the expected array,
            // and the clicked tab must be marked selected.
            assertEquals(context.getResources().getStringArray(pair[1])[0], firstId);
            assertTrue(tab.isSelected());
        }
    }
}
