package d.ime.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.keyboard.shared.model.ThemeModel;

/** Builds the keyboard's drawables from a theme. */
public class ThemeDrawables {

    /** keyShape value for keys with square corners; any other value gives rounded corners. */
    public static final int SHAPE_SQUARE = 0;

    /** The background of the ordinary keys: key colour, border, shape and opacity. */
    public static Drawable createKeyBackground(Context context, ThemeModel theme) {
        return keyBackground(context, theme, theme.keyColor);
    }

    /** The background of the bottom row's keys: the bottom-row colour, same border and shape. */
    public static Drawable createBottomKeyBackground(Context context, ThemeModel theme) {
        return keyBackground(context, theme, theme.bottomKeyColor);
    }

    /** The board behind the keys: the theme's picture, else its background colour (null if none). */
    public static Drawable createBoardBackground(ThemeModel theme) {
        Drawable picture = theme.backgroundImagePath == null ? null
                : Drawable.createFromPath(theme.backgroundImagePath);
        if (picture == null && theme.boardBackgroundColor != null) {
            picture = new ColorDrawable(Color.parseColor(theme.boardBackgroundColor));
        }
        return picture;
    }

    private static Drawable keyBackground(Context context, ThemeModel theme, String color) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setStroke(Math.round(theme.borderWidth * density), Color.parseColor(theme.borderColor));
        drawable.setCornerRadius(theme.keyShape == SHAPE_SQUARE ? 0 : 6 * density);
        drawable.setAlpha(theme.opacity);
        return drawable;
    }
}
