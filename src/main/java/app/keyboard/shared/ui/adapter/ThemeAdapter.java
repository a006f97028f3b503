/*
 * Shows a list of themes as RecyclerView cards, where a null entry stands for the create card.
 * getItemViewType picks the layout by whether the entry is null, onCreateViewHolder inflates that
 * layout, and onBindViewHolder paints the miniature keyboard from the theme's colours through
 * ThemeDrawables.
 */
package app.keyboard.shared.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdarel.velvefen.telugu.free.R;

import app.keyboard.shared.model.ThemeModel;
import d.ime.app.util.ThemeDrawables;

import java.util.ArrayList;

/**
 * The theme cards of the list screen: a small keyboard drawn in each theme with its Edit and
 * Delete buttons (tagged with the theme), and, for the trailing null item, the create card.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

    public static final int TYPE_THEME = 0;
    public static final int TYPE_CREATE = 1;

    public final Activity activity;
    /**
     * Not final and not copied: the adapter reads this list on every call, so changes to it appear
     * only after a RecyclerView notify call.
     */
    public ArrayList<ThemeModel> items;

    public ThemeAdapter(Activity activity, ArrayList<ThemeModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public ThemeHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at any position, not only the last one, gets the create layout.
        return items.get(position) == null ? TYPE_CREATE : TYPE_THEME;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CREATE ? R.layout.item_create_theme : R.layout.item_theme;
        return new ThemeHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ThemeModel theme = items.get(position);
        if (theme == null) {
            // The create card has no theme to bind, so it stays as inflated.
            return;
        }
        View card = holder.itemView;
        // Both buttons carry the bound theme, so their click handlers can read the theme from the
        // view they receive.
        card.findViewById(R.id.theme_edit).setTag(theme);
        card.findViewById(R.id.theme_delete).setTag(theme);
        View preview = card.findViewById(R.id.theme_preview);
        preview.setBackground(ThemeDrawables.createBoardBackground(theme));
        // Parsed once and reused for every key; parseColor throws IllegalArgumentException if the
        // string is not a valid colour.
        int textColor = Color.parseColor(theme.keyTextColor);
        ViewGroup keys = card.findViewById(R.id.theme_preview_keys);
        // Every child of the keys row must be a TextView, or the cast fails; each key gets its own
        // background drawable.
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView key = (TextView) keys.getChildAt(i);
            key.setBackground(ThemeDrawables.createKeyBackground(activity, theme));
            key.setTextColor(textColor);
        }
        TextView bottomKey = card.findViewById(R.id.theme_preview_bottom_key);
        bottomKey.setBackground(ThemeDrawables.createBottomKeyBackground(activity, theme));
        bottomKey.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
