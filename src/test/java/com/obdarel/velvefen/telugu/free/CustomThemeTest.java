package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;
import d.f.b.b.i.a.v52;
import d.ime.app.util.ColorUtils;
import d.ime.app.util.ThemeDrawables;

import java.io.File;
import java.io.FileOutputStream;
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

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen opens the list; the list is laid out so its cards exist. */
    private static ActivityController<CustomThemeList> openList() {
        ActivityController<CustomThemeList> list = Robolectric.buildActivity(CustomThemeList.class).setup();
        layOut(list.get());
        return list;
    }

    private static void layOut(CustomThemeList list) {
        idle();
        RecyclerView view = list.recyclerView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static View card(CustomThemeList list, int position) {
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of the card and opens the editor the tap starts. */
    private static CustomThemeActivity openEditor(CustomThemeList list, int position, int button) {
        card(list, position).findViewById(button).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        CustomThemeActivity editor = Robolectric.buildActivity(CustomThemeActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Taps a swatch and lets the picker report a colour. */
    private static void pick(CustomThemeActivity editor, int swatch, int color) {
        editor.findViewById(swatch).performClick();
        editor.colorPickerView.setColor(color, true);
        editor.findViewById(R.id.colorPickerContainer).setVisibility(View.INVISIBLE);
    }

    private static int keyColor(android.graphics.drawable.Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private static void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static SharedPreferences themePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("THEME_PREFRENCE", 0);
    }

    @Test
    public void createThemeWithEveryChoiceAndItIsListed() {
        grantStorage();
        ActivityController<CustomThemeList> listController = openList();
        CustomThemeList list = listController.get();
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        CustomThemeActivity editor = openEditor(list, 0, R.id.theme_create);

        pick(editor, R.id.btn_key_color, 0xFF112233);
        assertEquals(0xFF112233, keyColor(editor.keyboardView.keyBackground));
        pick(editor, R.id.btn_key_border_color, 0xFF00FF00);
        pick(editor, R.id.btn_bottom_key_color, 0xFF445566);
        assertEquals(0xFF445566, keyColor(editor.keyboardView.bottomKeyBackground));
        pick(editor, R.id.btn_key_text_color, 0xFFFFFFFF);
        assertEquals(0xFFFFFFFF, editor.keyboardView.keyTextColor);
        editor.findViewById(R.id.btn_keyboardBG_chooser).performClick();
        editor.popupWindow.getContentView().findViewById(R.id.btn_keyboardBG).performClick();
        editor.colorPickerView.setColor(0xFF000080, true);
        assertEquals(0xFF000080, ((ColorDrawable) editor.keyboardView.getBackground()).getColor());

        editor.findViewById(R.id.keySoundBtn).performClick();
        editor.findViewById(R.id.tone3).performClick();
        editor.findViewById(R.id.fontSizeBtn).performClick();
        TextView size = editor.findViewById(R.id.fontSize2);
        size.performClick();
        assertEquals((int) size.getTextSize(), editor.keyboardView.keyTextSize);
        editor.findViewById(R.id.keyOpacityBtn).performClick();
        editor.findViewById(R.id.opacity3).performClick();
        assertEquals(153, editor.keyboardView.keyBackground.getAlpha());
        // Two more choices: the fifth asks for the interstitial, which the stand-in never has.
        editor.findViewById(R.id.tone5).performClick();
        editor.findViewById(R.id.opacity1).performClick();
        assertFalse(editor.isFinishing());
        assertEquals(5, themePrefs().getInt("VALUE_NAME_TONE", 0));

        Shadows.shadowOf(editor).clickMenuItem(R.id.saveTheme);
        assertTrue(editor.isFinishing());
        listController.pause().resume();
        layOut(list);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        ThemeModel saved = new ThemeStore(list).getThemes().get(0);
        assertEquals("#FF112233", saved.keyColor);
        assertEquals("#FF00FF00", saved.borderColor);
        assertEquals("#FF445566", saved.bottomKeyColor);
        assertEquals("#FFFFFFFF", saved.keyTextColor);
        assertEquals("#FF000080", saved.boardBackgroundColor);
        assertEquals((int) size.getTextSize(), saved.fontSize);
        assertEquals(255, saved.opacity);
        assertTrue(card(list, 0).findViewById(R.id.theme_edit).getTag() instanceof ThemeModel);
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
