package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;
import d.f.b.b.i.a.v52;
import d.ime.app.util.ColorUtils;
import d.ime.app.util.ThemeDrawables;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomThemeTest {

    private static ThemeModel theme(int shape, int opacity) {
        ThemeModel theme = new ThemeModel();
        theme.keyShape = shape;
        theme.opacity = opacity;
        theme.borderWidth = 3;
        theme.keyColor = "#FF112233";
        theme.bottomKeyColor = "#FF445566";
        theme.borderColor = "#FFBDBDBD";
        theme.keyTextColor = "#FF263238";
        theme.boardBackgroundColor = "#FFBDBDBD";
        return theme;
    }

    @Test
    public void keyDrawablesFollowShapeOpacityAndRow() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GradientDrawable square = (GradientDrawable) ThemeDrawables.createKeyBackground(context, theme(0, 255));
        GradientDrawable rounded = (GradientDrawable) ThemeDrawables.createKeyBackground(context, theme(1, 100));
        GradientDrawable bottom = (GradientDrawable) ThemeDrawables.createBottomKeyBackground(context, theme(1, 100));
        assertEquals(0f, square.getCornerRadius(), 0f);
        assertTrue(rounded.getCornerRadius() > 0f);
        assertEquals(255, square.getAlpha());
        assertEquals(100, rounded.getAlpha());
        assertEquals(100, bottom.getAlpha());
        assertEquals(0xFF112233, rounded.getColor().getDefaultColor());
        assertEquals(0xFF445566, bottom.getColor().getDefaultColor());
    }

    @Test
    public void hexColoursRoundTrip() {
        for (int color : new int[]{0xffffebee, Color.BLACK, 0x80123456, 0x00000000, Color.WHITE}) {
            assertEquals(color, Color.parseColor(ColorUtils.toHex(color)));
        }
        assertEquals("#FFFFEBEE", ColorUtils.toHex(0xffffebee));
    }

    @Test
    public void saveAddsANewThemeOrWritesOverTheEditedOne() {
        Activity editor = Robolectric.buildActivity(Activity.class).create().get();
        v52.a(editor, theme(1, 255), false);
        v52.a(editor, theme(0, 128), false);
        ThemeStore store = new ThemeStore(RuntimeEnvironment.getApplication());
        List<ThemeModel> themes = store.getThemes();
        assertEquals(2, themes.size());
        assertTrue(editor.isFinishing());

        ThemeModel edited = store.getTheme(themes.get(0).id);
        edited.keyColor = "#FF000000";
        v52.a(editor, edited, true);
        themes = store.getThemes();
        assertEquals(2, themes.size());
        assertEquals("#FF000000", themes.get(0).keyColor);
        assertEquals("#FF112233", themes.get(1).keyColor);
        assertEquals(128, themes.get(1).opacity);
        assertEquals(1, themes.get(1).position);
    }
}
