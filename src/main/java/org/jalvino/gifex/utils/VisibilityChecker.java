package org.jalvino.gifex.utils;

import android.graphics.Rect;
import android.view.View;

public class VisibilityChecker {

    /**
     * True when at least percent % of the view's area is on screen.
     */
    public static boolean isVisibleEnough(View view, int percent) {
        Rect rect = new Rect();
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (long) rect.width() * rect.height() * 100 >= area * percent;
    }
}
