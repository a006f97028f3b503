/*
 * Keeps a single-line marquee scrolling by always reporting focus and ignoring any loss of focus,
 * both for the view and for its window. setupMarquee sets a fixed text, marquee ellipsizing,
 * single-line mode and the selected state needed to start the scroll.
 */
package com.obdarel.velvefen.telugu.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

	public ScrollTextView(Context context) {
		super(context);
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		// TextView runs a marquee only while it is focused or selected, so always returning true
		// keeps it moving without real focus.
		return true;
	}
	public  void setupMarquee() { // This function just makes the marquee
		setText("Emojis, Gifs, Stickers, Memes and More..");
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSingleLine(true);
		setSelected(true);
	}

	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (focused) {
			// Only focus gains reach super; a loss never reaches TextView, where it would stop the
			// marquee.
			super.onFocusChanged(true, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		// Window focus losses are dropped in the same way, so the marquee keeps running when a
		// dialog or another window takes focus.
		if (focused) {
			super.onWindowFocusChanged(true);
		}
	}

}
