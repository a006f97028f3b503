/*
 * Shows one calculator's saved history in a list, read from an SQLite table named history. After
 * inflation the view finds its list and clear button, creates the database helper, and gives the
 * button a ClearHistoryClickListener. loadHistory selects the rows for a calculator name and fills
 * the list. It shows a single placeholder line when nothing matches. onClick deletes the rows for
 * the name saved by the last loadHistory call.
 */
package com.obdarel.velvefen.telugu.free.clc;

import com.obdarel.velvefen.telugu.free.R;

import calc.ClearHistoryClickListener;
import calc.HistoryDatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class History extends LinearLayout {
    public ListView historyList;
    public ArrayList historyItems;
    public ArrayAdapter listAdapter;
    public final Context context;
    public HistoryDatabaseHelper dbHelper;
    public View clearButton;
    public String calculatorName = "";
    /**
     * One-element array used as the adapter's data whenever there is nothing to show.
     */
    public final String[] emptyMessage = {"There is  no history yet"};

    public History(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void loadHistory(String key) {
        // Kept so that a later onClick deletes rows for the same calculator. Until this runs, the
        // name is the empty string.
        calculatorName = key;
        dbHelper.database = dbHelper.getReadableDatabase();
        ArrayList<String> items = new ArrayList<>();
        String[] selectionArgs = {key};
        // The name is bound as a query argument rather than placed in the SQL text.
        Cursor cursor = dbHelper.database.rawQuery("select * from history where calculator_name = ?", selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                // Column index 1 is read as the entry text, so this depends on the column order
                // that select * returns.
                items.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHelper.database.close();
        this.historyItems = items;
        // An empty result swaps in emptyMessage, so the list shows one line instead of being
        // blank.
        if (!items.isEmpty()) {
            this.listAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, this.historyItems);
        }else {
            this.listAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, this.emptyMessage);
        }
        this.historyList.setAdapter(this.listAdapter);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.historyList = findViewById(R.id.history_list);
        this.dbHelper = new HistoryDatabaseHelper(this.context);
        this.clearButton = findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new ClearHistoryClickListener(this));
    }

    /**
     * Opens a writable handle, deletes every row whose calculator_name equals the saved name, and
     * closes the handle again.
     */
    public void onClick(View view) {
        String[] whereArgs = {calculatorName};
        dbHelper.database = dbHelper.getWritableDatabase();
        dbHelper.database.delete("history", "calculator_name=?", whereArgs);
        dbHelper.database.close();
        // The list is reset to the placeholder directly, without querying the table again.
        this.listAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, this.emptyMessage);
        this.historyList.setAdapter(this.listAdapter);
    }
}
