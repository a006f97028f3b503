/*
 * Converts dp to pixels by screen density, rounded: 8 dp at density 2.75 gives 22.
 */
package org.jalvino.gifex.utils;

import android.content.Context;

public class ResourceUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
