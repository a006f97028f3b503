package ime.core.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvefen.util.WordLib;

import java.util.ArrayList;
import java.util.List;

// Placeholder: filled by the suggestions part.
public class PreferredWordsDb extends SQLiteOpenHelper {
    public PreferredWordsDb(Context context) {
        super(context, "preferredWords.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<WordLib> findPreferred(WordLib word) {
        return new ArrayList<WordLib>();
    }
}
