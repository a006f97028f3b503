package d.ime.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.keyboard.shared.model.ThemeModel;

import ime.core.base.view.keyboard.KeyboardView;

/** Builds the keyboard's drawables from a theme. */
public class ThemeDrawables {

    /** keyShape value for keys with square corners; any other value gives rounded corners. */
    public static final int SHAPE_SQUARE = 0;

    /**
     * Dresses the keyboard view in the theme: key and bottom-row backgrounds, text colour and
     * size, and the board background on boardView (the keyboard view itself when null).
     */
    public static void applyTheme(Context context, ThemeModel theme, KeyboardView keyboardView, View boardView) {
        keyboardView.setKeyBackground(createKeyBackground(context, theme));
        keyboardView.setBottomKeyBackground(createBottomKeyBackground(context, theme));
        keyboardView.setKeyTextColor(Color.parseColor(theme.keyTextColor));
        keyboardView.setKeyTextSize(theme.fontSize);
        (boardView != null ? boardView : keyboardView).setBackground(createBoardBackground(theme));
    }

    /**
     * The theme last written to the THEME_PREFRENCE preferences by the editor (its colours, font
     * size, opacity and background picture), or null when none was ever written.
     */
    public static ThemeModel themeFromPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("THEME_PREFRENCE", Context.MODE_PRIVATE);
        if (sp.getAll().isEmpty()) {
            return null;
        }
        ThemeModel theme = new ThemeModel();
        readPrefs(sp, theme);
        theme.boardBackgroundColor = ColorUtils.toHex(sp.getInt("BOARD_BG_COLOR", 0xffbdbdbd));
        theme.backgroundImagePath = sp.getString("BOARD_BG_IMAGE_PATH", null);
        return theme;
    }

    /**
     * Reads the key values of THEME_PREFRENCE into theme, with the editor's defaults: font size,
     * border, opacity, shape and the key, border, text and bottom-row colours (not the board
     * background, which the editor and the keyboard each take their own way). BORDER_WIDTH is
     * never written by the editor, so it stays at 3 unless already stored.
     */
    public static void readPrefs(SharedPreferences sp, ThemeModel theme) {
        theme.fontSize = sp.getInt("VALUE_FONT_SIZE", 60);
        theme.borderWidth = sp.getInt("BORDER_WIDTH", 3);
        theme.opacity = sp.getInt("VALUE_OPACITY", 255);
        theme.keyShape = sp.getInt("KEY_SHAPE", 1);
        theme.keyColor = ColorUtils.toHex(sp.getInt("KEY_COLOR_BG", 0xffffebee));
        theme.borderColor = ColorUtils.toHex(sp.getInt("BORDER_COLOR", 0xffbdbdbd));
        theme.keyTextColor = ColorUtils.toHex(sp.getInt("KEY_COLOR_TEXT", 0xff263238));
        theme.bottomKeyColor = ColorUtils.toHex(sp.getInt("KEY_COLOR", 0xffffebee));
    }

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
