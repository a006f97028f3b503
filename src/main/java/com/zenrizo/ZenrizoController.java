package com.zenrizo;

import android.content.Context;
import android.view.ViewGroup;

import com.obdarel.velvefen.common.MyKeyboardView;

import ime.core.base.view.keyboard.CandidateView;

import org.jalvino.gifex.model.ImageObject;

// Placeholder: filled by the panels part.
public class ZenrizoController {

    public ZenrizoController(Context context) {
    }

    public void init(ViewGroup containerView, MyKeyboardView keyboardView, CandidateView candidateView, int color,
                     ZenrizoItemSelectionListener itemListener,
                     EmojiDataRecyclerViewAdapter.EmojiClickListener emojiListener,
                     ZenrizoBackClickListener backListener,
                     LoadRecentEmojiInCandidateView recentEmojiListener,
                     boolean commitContentSupported) {
    }

    public void launchInputViews() {
    }

    public void launchZenrizoViews(boolean commitContentSupported) {
    }

    public interface ZenrizoItemSelectionListener {
        void onZenrizoItemSelected(ImageObject imageObject);
    }

    public interface ZenrizoBackClickListener {
        void onZenrizoBack();

        void onCloseZenrizoView();
    }

    public interface LoadRecentEmojiInCandidateView {
        void loadRecentEmojiInCandidateView();
    }
}
