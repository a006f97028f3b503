package com.obdarel.velvefen.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;

import com.velvefen.util.WordLib;

import ime.core.base.db.WordStore;

import d.ime.app.data.AdsDatabaseHelper;
import d.ime.app.model.AppInfo;

import java.util.ArrayList;

/** The program's own static helpers. */
public class AppUtils {

    /** The hint finger's animation for the banner: a short slide, repeated back and forth. */
    public static Animation hintAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getResources().getDisplayMetrics().density * 20);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    // Native-layout helpers of the keyboard.

    /**
     * The form of a native key's letter that follows prev, taken from the key's popup characters:
     * after a consonant, a vowel key types the sign of its vowel when the popup characters hold
     * it (the ఆ key holding ఆ and ా gives ా). Otherwise '\0', which leaves the key's own letter.
     */
    public static char vowelSign(Character prev, CharSequence popupChars) {
        if (prev == null || popupChars == null || prev < '\u0C15' || prev > '\u0C39')
            return '\0';
        String chars = popupChars.toString();
        for (int i = 0; i < chars.length(); i++) {
            // a vowel's sign stands 0x38 after it (ఆ U+0C06, ా U+0C3E)
            char sign = (char) (chars.charAt(i) + 0x38);
            if (sign >= '\u0C3E' && sign <= '\u0C4C' && chars.indexOf(sign) >= 0)
                return sign;
        }
        return '\0';
    }

    /**
     * Native-layout candidates: the saved words whose spelling without viramas starts with the
     * typed text's, most frequent first. With none, the typed word itself and the entry that
     * saves it.
     */
    public static ArrayList<WordLib> nativeCandidates(Context context, String text) {
        ArrayList<WordLib> words = new ArrayList<WordLib>();
        if (text.length() == 0)
            return words;
        String typed = text.replace("\u0C4D", "");
        for (WordLib word : new WordStore(context).words()) {
            if (word.word.replace("\u0C4D", "").startsWith(typed))
                words.add(word);
        }
        if (words.size() == 0) {
            WordLib word = new WordLib();
            word.word = text;
            words.add(word);
            WordLib save = new WordLib();
            save.word = "Add To Dictionary";
            words.add(save);
        }
        return words;
    }

    // --- home screen (MainActivity) ---

    /**
     * The next app of the apps list to tell about: the first stored one not installed and tried
     * fewer than 10 times. Picking it counts one more try. Null when there is none.
     */
    public static AppInfo nextAppToNotify(Context context) {
        AdsDatabaseHelper helper = new AdsDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        AppInfo found = null;
        Cursor cursor = db.rawQuery("SELECT NOTIFY_ID, PACKAGE_NAME, TITLE, DESCRIPTION, URL, URL_TYPE, IS_INSTALLED, ATTEMPTS"
                + " FROM ADS_LIST_TABLE WHERE IS_INSTALLED = 0 AND ATTEMPTS < ? ORDER BY NOTIFY_ID", new String[]{"10"});
        while (found == null && cursor.moveToNext()) {
            try {
                context.getPackageManager().getPackageInfo(cursor.getString(1), 0);
                continue;
            } catch (Exception notInstalled) {
                // not installed: this one is offered
            }
            found = new AppInfo();
            found.notifyId = cursor.getInt(0);
            found.packageName = cursor.getString(1);
            found.title = cursor.getString(2);
            found.description = cursor.getString(3);
            found.url = cursor.getString(4);
            found.urlType = cursor.getString(5);
            found.installed = cursor.getInt(6);
            found.attempts = cursor.getInt(7);
        }
        cursor.close();
        if (found != null) {
            ContentValues values = new ContentValues();
            values.put("ATTEMPTS", found.attempts + 1);
            db.update("ADS_LIST_TABLE", values, "NOTIFY_ID = ?", new String[]{String.valueOf(found.notifyId)});
        }
        helper.close();
        return found;
    }

    /** The app icon scaled to size x size pixels for the notification popup. */
    public static Bitmap scaledIcon(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * Saves the edited theme, as a new row or over the row it was loaded from, and leaves the
     * editor.
     */
    public static void saveTheme(Activity editor, ThemeModel theme, boolean isExistingTheme) {
        new ThemeStore(editor.getApplicationContext()).saveTheme(theme, isExistingTheme);
        editor.finish();
    }
}
