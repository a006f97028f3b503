/*
 * Walks the custom-theme flow under Robolectric: the home screen's button opens the theme list, a
 * card opens the editor, the editor's swatches, colour picker and option buttons change a live
 * preview, and saving writes to ThemeStore, which the list and the keyboard service then read.
 * Started activities are not launched for the test, so each helper takes the recorded intent and
 * builds the next screen from it, and lays the list out so its cards exist. Editor choices also
 * land in the "THEME_PREFRENCE" preferences, which some tests read directly; a few tests check
 * ThemeDrawables, ColorUtils and AppUtils.saveTheme alone.
 */
package com.obdarel.velvefen.telugu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.inputmethodservice.Keyboard;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.obdarel.velvefen.common.MyKeyboardView;
import com.obdarel.velvefen.models.ColorPickerView;
import com.obdarel.velvefen.util.AppContext;
import com.obdarel.velvefen.util.AppUtils;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;
import d.ime.app.util.ColorUtils;
import d.ime.app.util.ThemeDrawables;
import ime.core.base.util.SoundResources;
import ime.core.base.view.keyboard.KeyboardView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomThemeTest {

    /**
     * One fixed set of colours lets tests compare exact values; shape 0 gives square keys and 1
     * rounded ones, and opacity becomes the key drawables' alpha, as
     * keyDrawablesFollowShapeOpacityAndRow shows.
     */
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
        // Runs work posted to the main looper, such as adapter updates, so views match the data
        // before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen's THEMES tab opens the list; the list is laid out so its cards exist. */
    private static ActivityController<CustomThemeList> openList() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.findViewById(R.id.myThemesButton).performClick();
        // The click only records the intent; building CustomThemeList from it gives the list the
        // same extras the home screen sent.
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        ActivityController<CustomThemeList> list = Robolectric.buildActivity(CustomThemeList.class, intent).setup();
        layOut(list.get());
        return list;
    }

    private static void layOut(CustomThemeList list) {
        idle();
        RecyclerView view = list.recyclerView;
        // A RecyclerView creates no view holders until it is measured and laid out, so card()
        // would get null without this; 2000 pixels of height leave room for many cards.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static View card(CustomThemeList list, int position) {
        // Throws NullPointerException when the position has no holder, that is, when it lies
        // outside what the last layOut placed.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of the card and opens the editor the tap starts. */
    private static CustomThemeActivity openEditor(CustomThemeList list, int position, int button) {
        // The adapter lists the stored themes first and ends with one create card, so with no
        // theme stored position 0 is that card and holds theme_create.
        card(list, position).findViewById(button).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        CustomThemeActivity editor = Robolectric.buildActivity(CustomThemeActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static CustomThemeActivity newEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomThemeActivity.class);
        return Robolectric.buildActivity(CustomThemeActivity.class, intent.putExtra("isExistingTheme", false)).setup().get();
    }

    /** Taps a swatch and lets the picker report a colour. */
    private static void pick(CustomThemeActivity editor, int swatch, int color) {
        editor.findViewById(swatch).performClick();
        // The second argument lets the picker report the colour as a user's choice, so the preview
        // follows as it would after a touch.
        editor.colorPickerView.setColor(color, true);
        // Hides the picker container again before the next swatch is tapped.
        editor.findViewById(R.id.colorPickerContainer).setVisibility(View.INVISIBLE);
    }

    private static int keyColor(Drawable drawable) {
        // Key backgrounds are GradientDrawable; the solid colour is read from its colour state
        // list's default.
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private static void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static SharedPreferences themePrefs() {
        // The preference name is spelt as the app stores it; a corrected spelling would read an
        // empty file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("THEME_PREFRENCE", 0);
    }

    @Test
    public void createThemeWithEveryChoiceAndItIsListed() {
        grantStorage();
        ActivityController<CustomThemeList> listController = openList();
        CustomThemeList list = listController.get();
        // One item with no theme stored: only the create card.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        CustomThemeActivity editor = openEditor(list, 0, R.id.theme_create);

        pick(editor, R.id.btn_key_color, 0xFF112233);
        // The preview's key background takes each picked colour at once.
        assertEquals(0xFF112233, keyColor(editor.keyboardView.keyBackground));
        pick(editor, R.id.btn_key_border_color, 0xFF00FF00);
        pick(editor, R.id.btn_bottom_key_color, 0xFF445566);
        assertEquals(0xFF445566, keyColor(editor.keyboardView.bottomKeyBackground));
        pick(editor, R.id.btn_key_text_color, 0xFFFFFFFF);
        assertEquals(0xFFFFFFFF, editor.keyboardView.keyTextColor);
        editor.findViewById(R.id.btn_keyboardBG_chooser).performClick();
        // the picker starts from the board colour (not the border colour picked above)
        assertEquals(0xFFBDBDBD, Color.HSVToColor(editor.colorPickerView.colorPicker.hsv));
        // The chooser's colour button makes the next picked colour the board background, a plain
        // ColorDrawable.
        editor.popupWindow.getContentView().findViewById(R.id.btn_keyboardBG).performClick();
        editor.colorPickerView.setColor(0xFF000080, true);
        assertEquals(0xFF000080, ((ColorDrawable) editor.keyboardView.getBackground()).getColor());

        editor.findViewById(R.id.keySoundBtn).performClick();
        editor.findViewById(R.id.tone3).performClick();
        editor.findViewById(R.id.fontSizeBtn).performClick();
        TextView size = editor.findViewById(R.id.fontSize2);
        size.performClick();
        // The chosen size button's own text size becomes the preview's key text size.
        assertEquals((int) size.getTextSize(), editor.keyboardView.keyTextSize);
        editor.findViewById(R.id.keyOpacityBtn).performClick();
        editor.findViewById(R.id.opacity3).performClick();
        // 153 is 60 percent of 255.
        assertEquals(153, editor.keyboardView.keyBackground.getAlpha());
        // Two more choices: the fifth asks for the interstitial, which the stand-in never has.
        editor.findViewById(R.id.tone5).performClick();
        editor.findViewById(R.id.opacity1).performClick();
        assertFalse(editor.isFinishing());
        // The last tone picked, 5, is what the preferences hold.
        assertEquals(5, themePrefs().getInt("VALUE_NAME_TONE", 0));

        // The save menu item ends the editor.
        Shadows.shadowOf(editor).clickMenuItem(R.id.saveTheme);
        assertTrue(editor.isFinishing());
        // Pausing and resuming the list reloads it: the new theme plus the create card make 2, and
        // the single decoration shows none is added twice on resume.
        listController.pause().resume();
        layOut(list);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertEquals(1, list.recyclerView.getItemDecorationCount());
        ThemeModel saved = new ThemeStore(list).getThemes().get(0);
        assertEquals("#FF112233", saved.keyColor);
        assertEquals("#FF00FF00", saved.borderColor);
        assertEquals("#FF445566", saved.bottomKeyColor);
        assertEquals("#FFFFFFFF", saved.keyTextColor);
        assertEquals("#FF000080", saved.boardBackgroundColor);
        assertEquals((int) size.getTextSize(), saved.fontSize);
        // opacity1, picked after opacity3, leaves the saved opacity at 255.
        assertEquals(255, saved.opacity);
        // Each theme's edit button carries its ThemeModel as a tag.
        assertTrue(card(list, 0).findViewById(R.id.theme_edit).getTag() instanceof ThemeModel);
    }

    private static File png(File file, int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // A blank ARGB picture of the given size; PNG is lossless, so the quality argument does
        // not change it.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void pickedPictureGoesThroughCropToThePreview() throws Exception {
        CustomThemeActivity editor = openEditor(openList().get(), 0, R.id.theme_create);
        editor.findViewById(R.id.btn_keyboardBG_chooser).performClick();
        // The chooser popup fills the width of the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, editor.popupWindow.getWidth());
        editor.popupWindow.getContentView().findViewById(R.id.btn_keyboardBGPicture).performClick();
        // Choosing a picture first asks for storage permission with request code 1, and the picker
        // opens only after that request is answered as granted.
        assertEquals(1, Shadows.shadowOf(editor).getLastRequestedPermission().requestCode);
        grantStorage();
        editor.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick =
                Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5409, pick.requestCode);

        // An 800x400 picture is returned as the picked image; the editor answers by starting the
        // crop activity named below, giving it an output Uri in its extras.
        File picked = png(new File(editor.getCacheDir(), "picked.png"), 800, 400);
        Shadows.shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop =
                Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra("output");
        // The test plays the crop activity by writing a 400x200 picture to that output Uri.
        png(new File(output.getPath()), 400, 200);
        // the themes folder can't be written (it leads to read-only /sys): the picture is not taken
        File folder = Environment.getExternalStoragePublicDirectory("VelveFen Themes");
        // delete succeeds only on an empty folder, so the themes folder exists and is empty here;
        // a link to read-only /sys takes its place so copying the picture into it fails.
        assertTrue(folder.delete());
        Files.createSymbolicLink(folder.toPath(), new File("/sys").toPath());
        Shadows.shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // A failed copy leaves no path in the editor or in the preferences and keeps the old
        // background.
        assertEquals(null, editor.backgroundImagePath);
        assertEquals(null, themePrefs().getString("BOARD_BG_IMAGE_PATH", null));
        assertFalse(editor.keyboardView.getBackground() instanceof BitmapDrawable);
        // Deleting the link removes only the link; the same crop result delivered again then
        // succeeds.
        folder.delete();
        Shadows.shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertTrue(editor.keyboardView.getBackground() instanceof BitmapDrawable);
        assertTrue(new File(editor.backgroundImagePath).exists());

        // the keyboard wears the picture, and a background colour chosen later wins over it
        VelveFenMain ime = keyboardOnAField();
        // A keyboard started after the picture is chosen shows it as a bitmap background.
        assertTrue(ime.keyboardView.getBackground() instanceof BitmapDrawable);
        editor.findViewById(R.id.btn_keyboardBG_chooser).performClick();
        editor.popupWindow.getContentView().findViewById(R.id.btn_keyboardBG).performClick();
        editor.colorPickerView.setColor(0xFF000080, true);
        // The colour picked in the editor after the picture, with no save, reaches the keyboard
        // the next time its input view starts.
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        assertEquals(0xFF000080, ((ColorDrawable) ime.keyboardView.getBackground()).getColor());
    }

    @Test
    public void editAListedThemeSaveItOverItselfThenDeleteIt() throws Exception {
        ThemeModel stored = theme(1, 200);
        // A real file, so deleting the theme can be checked to remove it.
        stored.backgroundImagePath = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png"), 40, 20).getPath();
        new ThemeStore(RuntimeEnvironment.getApplication()).saveTheme(stored, false);
        ActivityController<CustomThemeList> listController = openList();
        CustomThemeList list = listController.get();

        CustomThemeActivity editor = openEditor(list, 0, R.id.theme_edit);
        assertTrue(editor.isExistingTheme);
        // Opening a stored theme for editing copies its values into the preferences, key colour as
        // an int and opacity as stored, and into the preview.
        assertEquals(0xFF112233, themePrefs().getInt("KEY_COLOR_BG", 0));
        assertEquals(200, themePrefs().getInt("VALUE_OPACITY", 0));
        assertEquals(0xFF445566, keyColor(editor.keyboardView.bottomKeyBackground));
        pick(editor, R.id.btn_key_color, 0xFF00FF00);
        // Back on an existing theme saves it over itself: one theme with the same id, the new key
        // colour and the same picture path.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        listController.pause().resume();
        layOut(list);
        List<ThemeModel> themes = new ThemeStore(list).getThemes();
        assertEquals(1, themes.size());
        assertEquals(stored.id, themes.get(0).id);
        assertEquals("#FF00FF00", themes.get(0).keyColor);
        assertEquals(stored.backgroundImagePath, themes.get(0).backgroundImagePath);

        // Deleting the only theme removes it from the store and deletes its picture file, leaves
        // just the create card and shows a toast.
        card(list, 0).findViewById(R.id.theme_delete).performClick();
        layOut(list);
        assertEquals(0, new ThemeStore(list).getThemes().size());
        assertFalse(new File(stored.backgroundImagePath).exists());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Theme deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    /** VelveFenMain with its input view on a text field. */
    private static VelveFenMain keyboardOnAField() {
        // A real EditText supplies the input connection the keyboard is bound to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        VelveFenMain ime = Robolectric.buildService(VelveFenMain.class).create().get();
        ime.onInitializeInterface();
        ime.setInputView(ime.onCreateInputView());
        // mStartedInputConnection and mInputEditorInfo are private fields of InputMethodService;
        // setting them stands in for the binding a real input session makes, so the service sees
        // the field as its current editor.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", ic);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        // onStartInput before onStartInputView, as a host calls them.
        ime.onStartInput(info, false);
        ime.onStartInputView(info, false);
        idle();
        return ime;
    }

    @Test
    public void keyboardShownAfterwardsWearsTheSavedTheme() {
        CustomThemeActivity editor = openEditor(openList().get(), 0, R.id.theme_create);
        pick(editor, R.id.btn_key_color, 0xFF112233);
        pick(editor, R.id.btn_bottom_key_color, 0xFF445566);
        pick(editor, R.id.btn_key_text_color, 0xFFFFFFFF);
        editor.findViewById(R.id.tone3).performClick();
        Shadows.shadowOf(editor).clickMenuItem(R.id.saveTheme);

        VelveFenMain ime = keyboardOnAField();
        // The keyboard service's view is the one held by the application, so the saved theme's
        // colours are read from there.
        MyKeyboardView keys = ((AppContext) ime.getApplication()).keyboardView;
        assertEquals(0xFF112233, keyColor(keys.keyBackground));
        assertEquals(0xFF445566, keyColor(keys.bottomKeyBackground));
        assertEquals(0xFFFFFFFF, keys.keyTextColor);

        final List<DataSource> played = new ArrayList<>();
        // Every media source a player is given is recorded, and each is reported as 100 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        ime.getSharedPreferences("settings", 0).edit().putInt("SoundOn", 1).apply();
        // With SoundOn 1 a key press plays once, and the sound is tone 3, the tone the saved theme
        // chose.
        ime.onKey('a', null, 0, 0);
        assertEquals(1, played.size());
        assertEquals(DataSource.toDataSource("android.resource://" + ime.getPackageName() + "/"
                + SoundResources.toneResource(3)), played.get(0));
    }

    @Test
    public void deletingAThemeAfterScrollingRemovesItsOwnCard() {
        for (int i = 0; i < 20; i++) {
            new ThemeStore(RuntimeEnvironment.getApplication()).saveTheme(theme(1, 255), false);
        }
        CustomThemeList list = openList().get();
        // Position 20 is the create card after 20 themes; scrolling there and laying out makes
        // card 19, the last theme, exist.
        list.recyclerView.scrollToPosition(20);
        layOut(list);
        int last = new ThemeStore(list).getThemes().get(19).id;
        card(list, 19).findViewById(R.id.theme_delete).performClick();
        layOut(list);
        assertEquals(19, new ThemeStore(list).getThemes().size());
        // 19 themes plus the create card make 20 items.
        assertEquals(20, list.recyclerView.getAdapter().getItemCount());
        // The card now at 18 does not hold the deleted theme, and position 19 has become the
        // create card with no delete button, so the tapped card's own theme was removed and not
        // one picked by a stale position.
        assertTrue(last != ((ThemeModel) card(list, 18).findViewById(R.id.theme_delete).getTag()).id);
        assertEquals(null, card(list, 19).findViewById(R.id.theme_delete));
    }

    @Test
    public void backgroundColourReplacesTheEditedThemesPicture() throws Exception {
        grantStorage();
        ThemeModel stored = theme(1, 255);
        stored.backgroundImagePath = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png"), 40, 20).getPath();
        new ThemeStore(RuntimeEnvironment.getApplication()).saveTheme(stored, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomThemeActivity.class)
                .putExtra("isExistingTheme", true).putExtra("themeId", stored.id);
        CustomThemeActivity editor = Robolectric.buildActivity(CustomThemeActivity.class, intent).setup().get();
        // An edited theme with a picture opens with the picture as the preview background.
        assertTrue(editor.keyboardView.getBackground() instanceof BitmapDrawable);
        editor.findViewById(R.id.btn_keyboardBG_chooser).performClick();
        editor.popupWindow.getContentView().findViewById(R.id.btn_keyboardBG).performClick();
        editor.colorPickerView.setColor(0xFF000080, true);
        editor.onBackPressed();
        ThemeModel saved = new ThemeStore(editor).getTheme(stored.id);
        // Picking a background colour drops the picture path, and Back saves the colour in its
        // place.
        assertEquals(null, saved.backgroundImagePath);
        assertEquals("#FF000080", saved.boardBackgroundColor);
    }

    private static void touch(View view, float x, float y) {
        // Only a down event at (x, y); the picker handles it without a following move or up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchingThePickerSetsHueThenSaturationAndValue() {
        CustomThemeActivity editor = newEditor();
        editor.findViewById(R.id.btn_key_color).performClick();
        ColorPickerView picker = editor.colorPickerView;
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 400, 200);
        touch(picker.hueStrip, 0, 0);
        // The hue strip's top is hue 0, red; the far right of the top edge of the square is full
        // saturation and full value, so the key is pure red.
        touch(picker.colorPicker, picker.colorPicker.getWidth(), 0);
        assertEquals(Color.RED, keyColor(editor.keyboardView.keyBackground));
        // A third of the way down the strip is hue 120, green, and the square's point is kept.
        touch(picker.hueStrip, 0, picker.hueStrip.getHeight() / 3f);
        assertEquals(Color.GREEN, keyColor(editor.keyboardView.keyBackground));
        // The bottom of the square is value 0, so any hue gives black.
        touch(picker.colorPicker, 0, picker.colorPicker.getHeight());
        assertEquals(Color.BLACK, keyColor(editor.keyboardView.keyBackground));
    }

    @Test
    public void themedKeyboardDrawsTheBottomRowOnItsOwnBackground() {
        CustomThemeActivity editor = newEditor();
        KeyboardView view = editor.keyboardView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        // The bitmap is at least 1 pixel high, since a bitmap of height 0 cannot be made.
        view.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        int bottomRow = 0;
        int topRow = Integer.MAX_VALUE;
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // The bottom row is the greatest key y, the top row the smallest.
            bottomRow = Math.max(bottomRow, key.y);
            topRow = Math.min(topRow, key.y);
        }
        // After drawing, the bottom-row drawable was last placed on the bottom row and the
        // ordinary one above it; topRow below bottomRow proves there are two rows to tell apart.
        assertEquals(view.getPaddingTop() + bottomRow, view.bottomKeyBackground.getBounds().top);
        assertTrue(view.keyBackground.getBounds().top < view.getPaddingTop() + bottomRow);
        assertTrue(topRow < bottomRow);
    }

    @Test
    public void keyDrawablesFollowShapeOpacityAndRow() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        GradientDrawable square = (GradientDrawable) ThemeDrawables.createKeyBackground(context, theme(0, 255));
        GradientDrawable rounded = (GradientDrawable) ThemeDrawables.createKeyBackground(context, theme(1, 100));
        GradientDrawable bottom = (GradientDrawable) ThemeDrawables.createBottomKeyBackground(context, theme(1, 100));
        // Shape 0 has no corner radius and shape 1 has some.
        assertEquals(0f, square.getCornerRadius(), 0f);
        assertTrue(rounded.getCornerRadius() > 0f);
        assertEquals(255, square.getAlpha());
        assertEquals(100, rounded.getAlpha());
        // The bottom-row drawable takes the same opacity as the others but the bottom key colour.
        assertEquals(100, bottom.getAlpha());
        assertEquals(0xFF112233, rounded.getColor().getDefaultColor());
        assertEquals(0xFF445566, bottom.getColor().getDefaultColor());
    }

    @Test
    public void hexColoursRoundTrip() {
        for (int color : new int[]{0xffffebee, Color.BLACK, 0x80123456, 0x00000000, Color.WHITE}) {
            // Alpha survives the round trip, including half-transparent 0x80 and fully transparent
            // 0.
            assertEquals(color, Color.parseColor(ColorUtils.toHex(color)));
        }
        // Hex is upper case, with alpha first, eight digits after #.
        assertEquals("#FFFFEBEE", ColorUtils.toHex(0xffffebee));
    }

    @Test
    public void saveAddsANewThemeOrWritesOverTheEditedOne() {
        Activity editor = Robolectric.buildActivity(Activity.class).create().get();
        // false adds a new theme and ends the activity.
        AppUtils.saveTheme(editor, theme(1, 255), false);
        AppUtils.saveTheme(editor, theme(0, 128), false);
        ThemeStore store = new ThemeStore(RuntimeEnvironment.getApplication());
        List<ThemeModel> themes = store.getThemes();
        assertEquals(2, themes.size());
        assertTrue(editor.isFinishing());

        ThemeModel edited = store.getTheme(themes.get(0).id);
        edited.keyColor = "#FF000000";
        // true writes over the theme with the same id, so the count stays 2; the second theme
        // keeps opacity 128 and position 1, showing new themes are appended in order.
        AppUtils.saveTheme(editor, edited, true);
        themes = store.getThemes();
        assertEquals(2, themes.size());
        assertEquals("#FF000000", themes.get(0).keyColor);
        assertEquals("#FF112233", themes.get(1).keyColor);
        assertEquals(128, themes.get(1).opacity);
        assertEquals(1, themes.get(1).position);
    }
}
