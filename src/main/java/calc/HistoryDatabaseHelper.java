package calc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The calculators' history: one row per result, kept per calculator name. History reads the entry
 * text as column 1 of "select *", so history_text must stay the second column.
 */
public class HistoryDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public HistoryDatabaseHelper(Context context) {
        super(context, "calculator_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, history_text TEXT, calculator_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS history");
        onCreate(db);
    }
}
