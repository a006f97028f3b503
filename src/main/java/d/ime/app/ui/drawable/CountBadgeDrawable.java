package d.ime.app.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.obdarel.velvefen.telugu.free.R;

/** The count drawn in a red circle at the top right of a menu icon, when {@link #willDraw}. */
public class CountBadgeDrawable extends Drawable {
    public String count = "";
    public boolean willDraw;
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CountBadgeDrawable(Context context) {
        badgePaint.setColor(context.getResources().getColor(R.color.home_badge));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw || count.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius;
        float cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        Rect text = new Rect();
        textPaint.getTextBounds(count, 0, count.length(), text);
        canvas.drawText(count, cx, cy + text.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
