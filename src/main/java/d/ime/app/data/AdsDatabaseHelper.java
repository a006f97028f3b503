package d.ime.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import d.ime.app.model.AppInfo;

/** The apps list fetched by MainActivity, one row per package. */
public class AdsDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE = "ADS_LIST_TABLE";

    public AdsDatabaseHelper(Context context) {
        super(context, "ads_list.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (NOTIFY_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " PACKAGE_NAME TEXT UNIQUE, TITLE TEXT, DESCRIPTION TEXT, URL TEXT, URL_TYPE TEXT,"
                + " IS_INSTALLED INTEGER DEFAULT 0, ATTEMPTS INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an app of a new fetch; a package already stored keeps its row and its counts. */
    public long insertApp(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("PACKAGE_NAME", app.packageName);
        values.put("TITLE", app.title);
        values.put("DESCRIPTION", app.description);
        values.put("URL", app.url);
        values.put("URL_TYPE", app.urlType);
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
