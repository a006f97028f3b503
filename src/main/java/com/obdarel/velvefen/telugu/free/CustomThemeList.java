/*
 * Lists the stored custom keyboard themes in one vertical column and rebuilds the list from
 * ThemeStore on every resume, with a null entry appended at the end. Each item view carries its
 * ThemeModel as a tag, and deleteTheme and onClickEditTheme read it from the clicked view.
 * Creating and editing both open CustomThemeActivity, and the "isExistingTheme" extra tells it
 * which case applies; editing also passes "themeId". Because onResume always sets a fresh adapter,
 * changes made in the editor appear when the user comes back. deleteTheme depends on recyclerView
 * having been set by onResume.
 */
package com.obdarel.velvefen.telugu.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.obdarel.velvefen.telugu.views.MyImageView;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;
import app.keyboard.shared.ui.adapter.ThemeScrollListener;
import app.keyboard.shared.ui.adapter.ThemeAdapter;
import app.keyboard.shared.ui.adapter.SpacingItemDecoration;
import d.ime.app.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class CustomThemeList extends BaseActivity {

    /**
     * Static, so every instance shares it; showKeyboardPreview flips it and stores the new value
     * in preferences.
     */
    public static boolean keyboardPreviewShown;
    public RecyclerView recyclerView;
    /**
     * Set in onCreate; its window token is what showKeyboardPreview uses to toggle the soft
     * keyboard.
     */
    public View hiddenView;

    /**
     * Deletes the tagged theme's row and image file, then reloads the list; theme.position must be
     * the clicked card's adapter position so the notifications point at the right item.
     */
    public void deleteTheme(View view) {
        ThemeModel theme = (ThemeModel) view.getTag();
        ThemeStore themeDB = new ThemeStore(getApplicationContext());
        int themeId = theme.id;
        SQLiteDatabase db = themeDB.getWritableDatabase();
        // themeId is an int, so it is joined into the statement as a plain number.
        db.execSQL("DELETE FROM customThemes where themeId = " + themeId);
        db.close();
        File imgFile = new File(theme.filePath);
        // The file is deleted only if it exists; the database row is removed either way.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        // Reloaded with a trailing null, in the same shape onResume builds, so the adapter list
        // keeps its final null entry.
        ArrayList<ThemeModel> themeList = themeDB.getThemes();
        themeList.add(null);
        ThemeAdapter themeAdapter = (ThemeAdapter) recyclerView.getAdapter();
        // The removal is announced at the old position first (the RecyclerView takes the card
        // away itself), then the adapter takes the reloaded list and the item now at that
        // position is redrawn.
        themeAdapter.items.remove(theme);
        themeAdapter.notifyItemRemoved(theme.position);
        themeAdapter.items = themeList;
        themeAdapter.notifyItemChanged(theme.position);
        Toast.makeText(this, "Theme deleted successfully.", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the editor for an existing theme and passes only its id along with the existing-theme
     * flag.
     */
    public void onClickEditTheme(View view) {
        ThemeModel themeModel = (ThemeModel) view.getTag();
        Intent intentNewTheme = new Intent(this, CustomThemeActivity.class);
        System.out.println("==== themeModel.getId() ========   " + themeModel.id);
        intentNewTheme.putExtra("isExistingTheme", true);//when edit button is clicked, this is the existing theme
        intentNewTheme.putExtra("themeId", themeModel.id);//it is existing so the theme id should be passed
        startActivity(intentNewTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the themes again on every resume, so rows added or changed in CustomThemeActivity
        // show up here.
        ThemeStore themeDB = new ThemeStore(getApplicationContext());
        ArrayList<ThemeModel> themeList = themeDB.getThemes();
        themeList.add(null);
        recyclerView = findViewById(R.id.my_recycler_view);
        // The scroll listener and the spacing are added on the first resume only; later resumes
        // would pile them up and widen the spacing each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addOnScrollListener(new ThemeScrollListener(this,recyclerView));
        }
        DefaultItemAnimator defaultAnimator = new DefaultItemAnimator();
        // With 1000 ms add and remove durations, a deleted card takes one second to disappear
        // before the list settles.
        defaultAnimator.setAddDuration(1000L);
        defaultAnimator.setRemoveDuration(1000L);
        // One span in a staggered grid gives a single vertical column of cards.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(defaultAnimator);
        // Built on every resume but attached only when the list has no decoration yet.
        RecyclerView.ItemDecoration spacingItemDecoration = new SpacingItemDecoration(5);
        // A new adapter replaces the previous one each time, so the list always matches the
        // database as of this resume.
        RecyclerView.Adapter adapter = new ThemeAdapter(this, themeList);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacingItemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the system input method picker and does nothing if the service is unavailable.
     */
    public void changeKeyboard(View view) {
        InputMethodManager imeManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    /**
     * Opens the editor in new-theme mode, which is why no themeId is passed.
     */
    public void createTheme(View view) {

        Intent intentNewTheme = new Intent(this, CustomThemeActivity.class);
        intentNewTheme.putExtra("isExistingTheme", false);//this is a new theme
        startActivity(intentNewTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_theme_list);
        // Inflated without a parent and then installed as the action bar's custom view below.
        View customActionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);//replacing default actionbar with custom one
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#00796B"));
        setSupportActionBar(toolbar);
        // Home and title are hidden so only the custom view shows in the bar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(customActionbarView);
        MyImageView backButton = customActionbarView.findViewById(R.id.backArraow);
        // The back arrow gets this activity through MyImageView's own listener method.
        backButton.setMyOnClickListener(this);
        TextView textView = customActionbarView.findViewById(R.id.titleview);
        textView.setText("Custom Themes");
        // Kept for showKeyboardPreview, which needs a window token to toggle the keyboard.
        hiddenView = findViewById(R.id.hiddenView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_custom_theme_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Does the same as createTheme; returning true marks the item as handled even if the
        // launch throws.
        if (id == R.id.createTheme) {


            try {
                Intent intentNewTheme = new Intent(this, CustomThemeActivity.class);
                intentNewTheme.putExtra("isExistingTheme", false);//this is a new theme
                startActivity(intentNewTheme);
            } catch (Exception e) {

            }
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Flips the shared flag, saves it as "keyboard_shown" in the "previewFromThemeList"
     * preferences, then toggles the keyboard; for example, the first call stores true and shows
     * the keyboard, and the second stores false and hides it.
     */
    public void showKeyboardPreview(View view) {
        SharedPreferences shared;
        if (!keyboardPreviewShown) {
            keyboardPreviewShown = true;
            shared = getSharedPreferences("previewFromThemeList", MODE_PRIVATE);
        } else {
            shared = getSharedPreferences("previewFromThemeList", MODE_PRIVATE);
            keyboardPreviewShown = false;
        }
        shared.edit().putBoolean("keyboard_shown", keyboardPreviewShown).apply();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard against hiddenView's window, so it opens without any
        // text field having focus.
        imm.toggleSoftInputFromWindow(hiddenView.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }
}
