/*
 * Paints a saturation/value square for a single hue. A horizontal gradient runs from white to the
 * pure hue, and a vertical white-to-black gradient is multiplied over it, so the corners come out
 * white at top left, pure hue at top right and black along the bottom. setHue changes only the hue
 * in baseHsv and redraws; hsv and alpha belong to private accessors that drawing does not use.
 */
package com.obdarel.velvefen.telugu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ColorPicker extends View {
    public Paint paint;
    public float[] hsv = new float[3];
    public int alpha;
    public LinearGradient verticalGradient;
    public final float[] baseHsv = new float[]{1, 1, 1};

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces a software layer so the ComposeShader built in onDraw is rendered by the software
        // pipeline.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    private float getColorHue() {
        return hsv[0];
    }

    private float getColorSat() {
        return hsv[1];
    }

    private float getColorVal() {
        return hsv[2];
    }

    @SuppressWarnings("unused")
    private int getColor() {
        // Masking keeps the RGB bits and puts alpha in the top byte, e.g. an alpha of 128 gives
        // 0x80RRGGBB.
        return Color.HSVToColor(hsv) & 0x00ffffff | (alpha << 24);
    }

    private void setColorHue(float h) {
        hsv[0] = h;
    }

    private void setColorSat(float s) {
        hsv[1] = s;
    }

    private void setColorVal(float v) {
        hsv[2] = v;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            // Built once, from the height at the first draw; if the view later changes height,
            // this gradient keeps the old one.
            verticalGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }
        // Saturation and value in baseHsv stay at 1, so rgb is the fully saturated hue; hue 0
        // gives 0xFFFF0000.
        int rgb = Color.HSVToColor(baseHsv);
        LinearGradient gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, rgb, Shader.TileMode.CLAMP);
        // With MULTIPLY, white rows leave the horizontal colour unchanged and the black bottom row
        // turns everything black.
        ComposeShader shader = new ComposeShader(verticalGradient, gradient, PorterDuff.Mode.MULTIPLY);
        paint.setShader(shader);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    /**
     * Set the hue
     */
    public void setHue(float hue) {
        baseHsv[0] = hue;
        invalidate();
    }
}
