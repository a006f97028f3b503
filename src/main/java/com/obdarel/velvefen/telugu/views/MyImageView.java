/*
 * Reports a press to a single listener the moment the finger goes down, instead of waiting for
 * release as a normal click does. The listener is stored through setMyOnClickListener and called
 * from onTouchEvent.
 */
package com.obdarel.velvefen.telugu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
	public OnClickViewListener clickListener;
	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// clickListener is used without a null check, so setMyOnClickListener has to be
				// called before the first touch.
				clickListener.onClickView(this);
				return true;
			// Down and up are consumed; every other action returns false.
			case MotionEvent.ACTION_UP:
				return true;
		}
		return false;
	}
	
	public void setMyOnClickListener(OnClickViewListener l) {
		clickListener = l;
	}
	
	public interface OnClickViewListener {
		void onClickView(View view);
	}
}
