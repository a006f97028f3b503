/*
 * Stores custom keyboard themes in a SQLite table and maps rows to and from ThemeModel objects.
 * Each public method opens a database through the helper, runs one query, insert or update, and
 * closes it before returning, so no connection is held between calls. getThemes and getTheme both
 * build models through read, which also derives filePath. saveTheme writes every column except
 * themeId, lets SQLite assign the key on insert and copies it back into the model.
 */
package app.keyboard.shared.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.keyboard.shared.model.ThemeModel;

import java.util.ArrayList;

/** The user's custom keyboard themes: table customThemes, one row per theme, key themeId. */
public class ThemeStore extends SQLiteOpenHelper {

    public static final String TABLE = "customThemes";

    public ThemeStore(Context context) {
        // Version 1 of customThemes.db; raising the number would run onUpgrade, which leaves the
        // table as it is.
        super(context, "customThemes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // themeId is AUTOINCREMENT, so ids are not reused and ascending ids follow creation order,
        // which getThemes relies on to list the oldest theme first.
        db.execSQL("CREATE TABLE " + TABLE + " (themeId INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " fontSize INTEGER, borderWidth INTEGER, opacity INTEGER, keyShape INTEGER,"
                + " keyColor TEXT, boardBackgroundColor TEXT, borderColor TEXT, keyTextColor TEXT,"
                + " bottomKeyColor TEXT, backgroundImagePath TEXT, themeType INTEGER,"
                + " themeSource INTEGER, themeStatus INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All themes, oldest first, each with its list position. */
    public ArrayList<ThemeModel> getThemes() {
        ArrayList<ThemeModel> themes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // No selection returns every row, and ordering by the key gives creation order.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "themeId");
        while (cursor.moveToNext()) {
            ThemeModel theme = read(cursor);
            // The position is the index in the returned list, so the first theme gets 0 and the
            // third gets 2; it is not stored in the table.
            theme.position = themes.size();
            themes.add(theme);
        }
        // The cursor is closed before its database, because reading from the cursor after the
        // database closes would fail.
        cursor.close();
        db.close();
        return themes;
    }

    /** The theme with this id, or null when there is none. */
    public ThemeModel getTheme(int themeId) {
        SQLiteDatabase db = getReadableDatabase();
        // The id is passed as a bound argument instead of being concatenated into the SQL.
        Cursor cursor = db.query(TABLE, null, "themeId = ?", new String[]{String.valueOf(themeId)},
                null, null, null);
        // With no matching row the cursor is empty, so moveToFirst returns false and null is
        // returned; position stays 0 here, because only getThemes sets it.
        ThemeModel theme = cursor.moveToFirst() ? read(cursor) : null;
        cursor.close();
        db.close();
        return theme;
    }

    /**
     * Writes the theme as a new row, or over its own row when it is an existing one; returns the
     * theme's id.
     */
    public int saveTheme(ThemeModel theme, boolean existing) {
        ContentValues values = new ContentValues();
        values.put("fontSize", theme.fontSize);
        values.put("borderWidth", theme.borderWidth);
        values.put("opacity", theme.opacity);
        values.put("keyShape", theme.keyShape);
        values.put("keyColor", theme.keyColor);
        values.put("boardBackgroundColor", theme.boardBackgroundColor);
        values.put("borderColor", theme.borderColor);
        values.put("keyTextColor", theme.keyTextColor);
        values.put("bottomKeyColor", theme.bottomKeyColor);
        values.put("backgroundImagePath", theme.backgroundImagePath);
        values.put("themeType", theme.themeType);
        values.put("themeSource", theme.themeSource);
        values.put("themeStatus", theme.themeStatus);
        SQLiteDatabase db = getWritableDatabase();
        // An existing theme is matched by theme.id; an id with no row updates nothing, and nothing
        // is inserted in its place.
        if (existing) {
            db.update(TABLE, values, "themeId = ?", new String[]{String.valueOf(theme.id)});
        } else {
            // insert returns the new row id, or -1 on failure, and that value is stored in
            // theme.id and returned.
            theme.id = (int) db.insert(TABLE, null, values);
        }
        db.close();
        return theme.id;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter;
     * getColumnIndexOrThrow throws if a column is absent.
     */
    private static ThemeModel read(Cursor cursor) {
        ThemeModel theme = new ThemeModel();
        theme.id = cursor.getInt(cursor.getColumnIndexOrThrow("themeId"));
        theme.fontSize = cursor.getInt(cursor.getColumnIndexOrThrow("fontSize"));
        theme.borderWidth = cursor.getInt(cursor.getColumnIndexOrThrow("borderWidth"));
        theme.opacity = cursor.getInt(cursor.getColumnIndexOrThrow("opacity"));
        theme.keyShape = cursor.getInt(cursor.getColumnIndexOrThrow("keyShape"));
        theme.keyColor = cursor.getString(cursor.getColumnIndexOrThrow("keyColor"));
        theme.boardBackgroundColor = cursor.getString(cursor.getColumnIndexOrThrow("boardBackgroundColor"));
        theme.borderColor = cursor.getString(cursor.getColumnIndexOrThrow("borderColor"));
        theme.keyTextColor = cursor.getString(cursor.getColumnIndexOrThrow("keyTextColor"));
        theme.bottomKeyColor = cursor.getString(cursor.getColumnIndexOrThrow("bottomKeyColor"));
        theme.backgroundImagePath = cursor.getString(cursor.getColumnIndexOrThrow("backgroundImagePath"));
        // A null path becomes "", so filePath is never null after a read.
        theme.filePath = theme.backgroundImagePath == null ? "" : theme.backgroundImagePath;
        theme.themeType = cursor.getInt(cursor.getColumnIndexOrThrow("themeType"));
        theme.themeSource = cursor.getInt(cursor.getColumnIndexOrThrow("themeSource"));
        theme.themeStatus = cursor.getInt(cursor.getColumnIndexOrThrow("themeStatus"));
        return theme;
    }
}
