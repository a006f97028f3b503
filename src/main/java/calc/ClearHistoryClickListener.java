package calc;

import android.view.View;

import com.obdarel.velvefen.telugu.free.clc.History;

/** The history list's clear button: History.onClick deletes this calculator's rows. */
public class ClearHistoryClickListener implements View.OnClickListener {
    public final History history;

    public ClearHistoryClickListener(History history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        history.onClick(v);
    }
}
