package d.f.b.b.i.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;

import com.velvefen.util.WordLib;

import java.util.ArrayList;
import d.i.a.b.AdsDatabaseHelper;
import d.i.a.e.AppInfo;

/** The program's own static helpers, under the name its callers give them. */
public class v52 {

    /** The hint finger's animation for the banner: a short slide, repeated back and forth. */
    public static Animation b(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getResources().getDisplayMetrics().density * 20);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Saves the edited theme, as a new row or over the row it was loaded from, and leaves the
     * editor.
     */
    public static void a(Activity editor, ThemeModel theme, boolean isExistingTheme) {
        new ThemeStore(editor.getApplicationContext()).saveTheme(theme, isExistingTheme);
        editor.finish();
    }

    // Placeholder: filled by the suggestions part.
    public static char a(Character previous, CharSequence popupCharacters) {
        return '\0';
    }

    // Placeholder: filled by the suggestions part.
    public static ArrayList<WordLib> a(Context context, String composing) {
        return new ArrayList<WordLib>();
    }

    // --- home screen (MainActivity) ---

    /**
     * The next app of the apps list to tell about: the first stored one not installed and tried
     * fewer than 10 times. Picking it counts one more try. Null when there is none.
     */
    public static AppInfo a(Context context) {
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
    public static Bitmap a(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
