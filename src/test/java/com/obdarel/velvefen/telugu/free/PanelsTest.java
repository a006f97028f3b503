/*
 * Exercises the emoji and sticker panels the keyboard shows, with sticker lists and images served
 * from a directory by StickerServerRule. startInput creates the service, binds a recording Field
 * through the framework's input method interface and puts the input view in an activity window.
 * Later helpers press the sticker key, lay the view out at a fixed size and poll with waitFor,
 * since loading finishes outside the test's own calls. A tapped sticker ends in commitContent on
 * the field or in a share chooser, depending on the MIME types the editor info lists.
 */
package com.obdarel.velvefen.telugu.free;

import static com.zenrizo.StickerServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrizo.EmojiDataRecyclerViewAdapter;
import com.zenrizo.EmojiScreen;
import com.zenrizo.StickerServerRule;
import com.zenrizo.StickersScreen;
import com.zenrizo.ZenrizoUtils;

import java.io.File;

import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.view.StickerGalleryView;
import org.jalvino.gifex.view.StickerImageView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * The emoji and sticker panels through the keyboard service, on a text field, with the sticker
 * server stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Each test gets a server over the files in this directory, relative to the working directory.
     */
    @Rule
    public StickerServerRule server = new StickerServerRule(() -> new File("stubs/com/zenrizo/server/stickers"));

    private VelveFenMain ime;
    private Field field;
    private View root;

    /** A text field that records the content committed to it. */
    static class Field extends BaseInputConnection {
        /**
         * The last content committed; it stays null until a sticker commit reaches the field.
         */
        InputContentInfo committed;

        Field() {
            // true makes this a full editor, so typed text lands in its Editable, which the emoji
            // test reads back.
            super(new View(RuntimeEnvironment.getApplication()), true);
        }

        @Override
        public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
            committed = info;
            // Returning true reports the commit as accepted.
            return true;
        }
    }

    private void startInput(String... contentMimeTypes) throws Exception {
        ime = Robolectric.buildService(VelveFenMain.class).create().get();
        field = new Field();
        EditorInfo editorInfo = new EditorInfo();
        // The varargs may be empty; then the editor lists no content types and a tapped sticker is
        // shared instead of committed.
        EditorInfoCompat.setContentMimeTypes(editorInfo, contentMimeTypes);
        // Going through InputMethodImpl sets the service's current connection and editor info the
        // way the framework would.
        InputMethodService.InputMethodImpl inputMethod =
                (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(field, null, 0, 0));
        inputMethod.startInput(field, editorInfo);
        root = ime.onCreateInputView();
        // The pager builds its pages only in a window, as the keyboard's own window is.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(root);
        ime.onStartInputView(editorInfo, false);
        // The sticker library's HTTP client appears only after start-up work the test cannot join,
        // so it is polled for.
        waitFor(() -> org.jalvino.gifex.Gifex.getHttpClient() != null);
    }

    private void layout() {
        // Fixed 1080-pixel width and height up to 2000; RecyclerViews create view holders only
        // after layout, so this runs before any holder lookup.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    private StickersScreen pressStickerKey() throws Exception {
        root.findViewById(R.id.gif_sticker_btn).performClick();
        layout();
        // The controller keeps the screen it opened, so the same screen can be checked across
        // presses.
        return ime.zenrizoController.stickersScreen;
    }

    private StickerGalleryView openStickerStrip() throws Exception {
        final StickerGalleryView gallery = pressStickerKey().galleryView;
        // Eight items is the size of the first category in the served data.
        waitFor(() -> gallery.items.size() == 8);
        return gallery;
    }

    private void tapFirstStickerOnceLoaded(final StickerGalleryView gallery) throws Exception {
        // Lays out inside the poll because the holder and its image appear only as loading ends;
        // clicking earlier would tap an empty cell.
        waitFor(() -> {
            layout();
            RecyclerView.ViewHolder holder = gallery.recyclerView.findViewHolderForAdapterPosition(0);
            return holder != null && ((StickerImageView) holder.itemView.findViewById(R.id.sticker_image_view)).isImageLoaded();
        });
        gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void stickerKeyOpensCategoriesAndTheStripOfTheTappedCategory() throws Exception {
        startInput("image/png");
        StickersScreen screen = pressStickerKey();
        final StickerGalleryView gallery = screen.galleryView;
        // The sticker screen replaces the keyboard view.
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        waitFor(() -> gallery.items.size() == 8);
        assertEquals("Trending", screen.categories.get(0).getName());

        layout();
        // Index 1 is the category after Trending; its strip holds two stickers, and every URL
        // contains /stickers/love_.
        screen.categoriesView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> gallery.items.size() == 2);
        for (ImageObject item : gallery.items) {
            assertTrue(item.getUrl().contains("/stickers/love_"));
        }

        // With no active network, reopening the sticker panel shows the no-connection heading in
        // the same gallery.
        ConnectivityManager connectivity = (ConnectivityManager) ime.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        ime.zenrizoController.panelView.findViewById(R.id.zenrizo_keyboard_button).performClick();
        pressStickerKey();
        assertEquals(View.VISIBLE, gallery.noResultView.getVisibility());
        assertEquals(ime.getString(R.string.no_connection_heading), gallery.noResultsHeadingView.getText().toString());
    }

    @Test
    public void tappedStickerIsCommittedToAFieldThatTakesPng() throws Exception {
        startInput("image/png");
        tapFirstStickerOnceLoaded(openStickerStrip());
        waitFor(() -> field.committed != null);
        // The URI authority names the app's provider, and the MIME type is the one the field
        // accepts.
        assertEquals("zenrizoTelugu", field.committed.getContentUri().getAuthority());
        assertEquals("image/png", field.committed.getDescription().getMimeType(0));
    }

    @Test
    public void tappedStickerIsSharedWhenTheFieldTakesNoImages() throws Exception {
        startInput();
        tapFirstStickerOnceLoaded(openStickerStrip());
        // An array cell lets the lambda keep the intent it polled.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(started[0].getAction()));
        // The chooser is started from a service context, which needs a new task.
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("zenrizoTelugu", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    private RecyclerView shownGrid(EmojiScreen emojiScreen) {
        layout();
        ViewPager pager = emojiScreen.mViewPager;
        // The pager may keep neighbouring pages as children, so the shown one is found by matching
        // its layout params' position to the current item; with no match, this throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (ReflectionHelpers.getField(page.getLayoutParams(), "position").equals(pager.getCurrentItem())) {
                layout();
                return (RecyclerView) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void emojiPanelTypesAnEmojiAndShowsItOnTheRecentPageNextTime() throws Exception {
        startInput();
        pressStickerKey();
        View panel = ime.zenrizoController.panelView;
        panel.findViewById(R.id.zenrizo_emoji_button).performClick();
        EmojiScreen emojiScreen = ime.zenrizoController.emojiScreen;
        // Nine category buttons, keyed by their icon drawable.
        assertEquals(9, emojiScreen.resIdMap.size());

        emojiScreen.resIdMap.get(R.drawable.ic_emoji_people_light).performClick();
        RecyclerView people = shownGrid(emojiScreen);
        // Index 2 of the people grid: its id should become the first recent emoji, and its cell
        // text should be typed into the field.
        String id = ((EmojiDataRecyclerViewAdapter) people.getAdapter()).emojiArray[2];
        TextView cell = (TextView) people.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title);
        people.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(cell.getText().toString(), field.getEditable().toString());
        assertEquals(id, ZenrizoUtils.getRecentEmojiTyped(ime)[0]);

        panel.findViewById(R.id.zenrizo_keyboard_button).performClick();
        pressStickerKey();
        panel.findViewById(R.id.zenrizo_emoji_button).performClick();
        // The recent page now lists the emoji just typed first.
        emojiScreen.resIdMap.get(R.drawable.ic_emoji_recent_light).performClick();
        assertEquals(id, ((EmojiDataRecyclerViewAdapter) shownGrid(emojiScreen).getAdapter()).emojiArray[0]);
    }

    @Test
    public void keyboardButtonBringsBackTheKeyboardAndItsCandidateRow() throws Exception {
        startInput();
        pressStickerKey();
        View panel = ime.zenrizoController.panelView;
        // While the panel is up, the sticker key itself is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.gif_sticker_btn).getVisibility());
        panel.findViewById(R.id.zenrizo_keyboard_button).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.gif_sticker_btn).getVisibility());
    }
}
