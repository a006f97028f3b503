package ime.core.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvefen.util.WordLib;

import java.util.ArrayList;
import java.util.List;

/** The user dictionary: the words saved with "Add To Dictionary", with their frequencies. */
public class WordStore {
    public final PreferredWordsDb db;

    public WordStore(Context context) {
        db = new PreferredWordsDb(context);
    }

    public void save(WordLib word) {
        SQLiteDatabase database = db.getWritableDatabase();
        database.execSQL("INSERT OR REPLACE INTO userWords(word,frequency)VALUES(?, ?)",
                new Object[]{word.word, word.frequency});
        db.close();
    }

    /** Every saved word, the most frequent first. */
    public List<WordLib> words() {
        List<WordLib> words = new ArrayList<WordLib>();
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT word, frequency FROM userWords ORDER BY frequency DESC", null);
        while (cursor.moveToNext()) {
            WordLib word = new WordLib();
            word.word = cursor.getString(0);
            word.frequency = cursor.getInt(1);
            words.add(word);
        }
        cursor.close();
        db.close();
        return words;
    }
}
