/*
 * Lays out a horizontal row with the ColorPicker square taking the spare width and a 32dp hue
 * strip after an 8dp gap. One touch listener serves both views: on the strip it sets the hue from
 * the vertical position, and on the square it sets saturation and value. Either way it edits the
 * picker's own hsv array in place and reports the colour with the stored alpha. setColor loads a
 * colour into that same array, so later touches start from it.
 */
package com.obdarel.velvefen.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obdarel.velvefen.telugu.views.ColorPicker;

/**
 * The theme editor's colour picker: the saturation/value square ({@link ColorPicker}) with a hue
 * strip beside it. Touching either reports the new colour to the listener.
 */
public class ColorPickerView extends LinearLayout {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public final ColorPicker colorPicker;
    public final View hueStrip;
    public OnColorChangedListener onColorChangedListener;
    /**
     * Alpha kept from the last setColor and applied to every colour a touch reports; starts fully
     * opaque.
     */
    public int alpha = 0xff;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        colorPicker = new ColorPicker(context, null);
        addView(colorPicker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Seven stops at hues 0, 60 … 360 from top to bottom, so the strip ends on red as it
        // starts, matching hue = y * 360 below.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        hueStrip = new View(context);
        hueStrip.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, hues));
        LayoutParams stripParams = new LayoutParams(Math.round(32 * density), LayoutParams.MATCH_PARENT);
        stripParams.leftMargin = Math.round(8 * density);
        addView(hueStrip, stripParams);
        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Positions are scaled to 0..1 of the touched view and clamped, so a drag past an
                // edge gives that edge's value; y 150 on a 100-pixel strip gives 1, hue 360.
                float x = Math.max(0f, Math.min(1f, event.getX() / v.getWidth()));
                float y = Math.max(0f, Math.min(1f, event.getY() / v.getHeight()));
                // The picker's own array is edited, so the strip and the square share one colour
                // state.
                float[] hsv = colorPicker.hsv;
                if (v == hueStrip) {
                    hsv[0] = y * 360f;
                    colorPicker.setHue(hsv[0]);
                } else {
                    // Left to right is saturation 0..1; top to bottom is value 1..0.
                    hsv[1] = x;
                    hsv[2] = 1f - y;
                }
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(Color.HSVToColor(alpha, hsv));
                }
                // Returning true claims the gesture, so move events keep arriving while dragging.
                return true;
            }
        };
        colorPicker.setOnTouchListener(touchListener);
        hueStrip.setOnTouchListener(touchListener);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    /** Shows this colour without reporting it. */
    public void setColor(int color) {
        setColor(color, false);
    }

    /** Shows this colour; with callback, the listener hears it too. */
    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        // The colour's hue, saturation and value are written into the picker's array; setHue then
        // redraws the square for the new hue.
        Color.colorToHSV(color, colorPicker.hsv);
        colorPicker.setHue(colorPicker.hsv[0]);
        if (callback && onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(color);
        }
    }
}
