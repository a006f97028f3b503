/*
 * Swaps a panel holding an emoji screen and a stickers screen with the keyboard view inside the
 * keyboard's container. init must run first: it stores the views and listeners the panel uses. The
 * panel is inflated on the first launch and reused until init brings a different container. The
 * panel's buttons either switch screens, return to the keyboard and tell the back listener, or
 * report a delete to it.
 */
package com.zenrizo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jalvino.gifex.R;
import org.jalvino.gifex.model.ImageObject;

/**
 * Shows the emoji and sticker panel in the keyboard's container in place of the keyboard view,
 * and brings the keyboard back.
 */
public class ZenrizoController {

    public Context context;
    public ViewGroup containerView;
    public View keyboardView;
    public View candidateView;
    public int textColor;
    public ZenrizoItemSelectionListener itemSelectionListener;
    public EmojiDataRecyclerViewAdapter.EmojiClickListener emojiClickListener;
    public ZenrizoBackClickListener backClickListener;
    public LoadRecentEmojiInCandidateView loadRecentEmojiListener;
    public boolean commitContentSupported;
    public View panelView;
    public EmojiScreen emojiScreen;
    public StickersScreen stickersScreen;

    public ZenrizoController(Context context) {
        this.context = context;
    }

    /**
     * May run again for a rebuilt keyboard view: a panel made for an earlier container is dropped.
     * textColor is the colour of the panel's messages.
     */
    public void init(ViewGroup containerView, View keyboardView, View candidateView, int textColor,
            ZenrizoItemSelectionListener itemSelectionListener,
            EmojiDataRecyclerViewAdapter.EmojiClickListener emojiClickListener,
            ZenrizoBackClickListener backClickListener,
            LoadRecentEmojiInCandidateView loadRecentEmojiListener, boolean commitContentSupported) {
        // The panel is still a child of the old container, so it is taken out there; nulling it
        // makes the next launch build one in the new container.
        if (this.containerView != containerView && panelView != null) {
            ((ViewGroup) panelView.getParent()).removeView(panelView);
            panelView = null;
        }
        this.containerView = containerView;
        this.keyboardView = keyboardView;
        this.candidateView = candidateView;
        this.textColor = textColor;
        this.itemSelectionListener = itemSelectionListener;
        this.emojiClickListener = emojiClickListener;
        this.backClickListener = backClickListener;
        this.loadRecentEmojiListener = loadRecentEmojiListener;
        this.commitContentSupported = commitContentSupported;
    }

    /**
     * Hides the keyboard and opens the panel on the stickers (trending first).
     */
    public void launchZenrizoViews(boolean commitContentSupported) {
        // The flag is recorded even when there is no container to show the panel in.
        this.commitContentSupported = commitContentSupported;
        if (containerView == null) {
            return;
        }
        // The panel is built lazily, so the listeners passed to init must be set before the first
        // launch.
        if (panelView == null) {
            createPanel();
        }
        // The keyboard is hidden, the panel shown, then the stickers screen chosen, so every
        // launch opens on stickers.
        keyboardView.setVisibility(View.GONE);
        panelView.setVisibility(View.VISIBLE);
        showStickers();
    }

    /**
     * Brings the keyboard back; does nothing to a panel that is not shown.
     */
    public void launchInputViews() {
        // Both checks let this run before init or before any panel exists.
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void createPanel() {
        // Inflating against the container without attaching gives layout params of the container's
        // type, so the height can be set before addView.
        panelView = LayoutInflater.from(context).inflate(R.layout.zenrizo_panel, containerView, false);
        // Before the keyboard is laid out its height is 0; the layout's own panel height is then
        // kept.
        if (keyboardView.getHeight() > 0) {
            panelView.getLayoutParams().height = keyboardView.getHeight();
        }
        containerView.addView(panelView);
        emojiScreen = (EmojiScreen) panelView.findViewById(R.id.zenrizo_emoji_screen);
        // Set before the pager builds its first pages, which keep the listener they are made with.
        emojiScreen.setOnEmojiClickedListener(emojiClickListener);
        stickersScreen = (StickersScreen) panelView.findViewById(R.id.zenrizo_stickers_screen);
        stickersScreen.setOnZenrizoItemSelectionListener(itemSelectionListener);
        stickersScreen.galleryView.applyTheme(textColor);
        panelView.findViewById(R.id.zenrizo_keyboard_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are swapped back first, then the listener is told the panel closed.
                launchInputViews();
                backClickListener.onCloseZenrizoView();
            }
        });
        panelView.findViewById(R.id.zenrizo_emoji_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmojis();
            }
        });
        panelView.findViewById(R.id.zenrizo_sticker_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStickers();
            }
        });
        panelView.findViewById(R.id.zenrizo_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel stays open; only the listener hears of the delete.
                backClickListener.onZenrizoBack();
            }
        });
    }

    public void showStickers() {
        emojiScreen.setVisibility(View.GONE);
        stickersScreen.setVisibility(View.VISIBLE);
        // Runs on every switch to stickers and on every launch.
        stickersScreen.initStickerScreen("");
    }

    /**
     * The pages are rebuilt so that the recent page shows the emojis typed since they were made.
     */
    public void showEmojis() {
        stickersScreen.setVisibility(View.GONE);
        emojiScreen.setVisibility(View.VISIBLE);
        emojiScreen.mEmojiPagerAdapter.notifyDataSetChanged();
        // After the pages are refreshed, the listener is asked to show the recent emojis in the
        // candidate view too.
        loadRecentEmojiListener.loadRecentEmojiInCandidateView();
    }

    public interface ZenrizoItemSelectionListener {
        /**
         * Receives the sticker image picked on the stickers screen.
         */
        void onZenrizoItemSelected(ImageObject imageObject);
    }

    /**
     * onZenrizoBack is called for the panel's delete button, onCloseZenrizoView after its keyboard
     * button has restored the keyboard.
     */
    public interface ZenrizoBackClickListener {
        void onZenrizoBack();

        void onCloseZenrizoView();
    }

    public interface LoadRecentEmojiInCandidateView {
        void loadRecentEmojiInCandidateView();
    }
}
