package ime.core.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvefen.util.WordLib;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's word database: preferredWords holds, per lower-cased Latin key, the Telugu words
 * the user picked, "|"-joined with the latest pick first; userWords is the user dictionary that
 * WordStore keeps.
 */
public class PreferredWordsDb extends SQLiteOpenHelper {

    public PreferredWordsDb(Context context) {
        super(context, "words.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE preferredWords(engWords TEXT PRIMARY KEY, teluguWords TEXT)");
        db.execSQL("CREATE TABLE userWords(word TEXT PRIMARY KEY, frequency INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The preferred words stored for key.group, in their stored order. */
    public List<WordLib> findPreferred(WordLib key) {
        List<WordLib> words = new ArrayList<WordLib>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT teluguWords FROM preferredWords WHERE engWords = ?",
                new String[]{key.group});
        if (cursor.moveToFirst()) {
            for (String preferred : cursor.getString(0).split("\\|")) {
                if (preferred.length() > 0) {
                    WordLib word = new WordLib();
                    word.word = preferred;
                    word.group = key.group;
                    words.add(word);
                }
            }
        }
        cursor.close();
        return words;
    }
}
