/*
 * Shows GIF categories as selectable text tabs and tracks the selected one by index. The selected
 * row gets the selected colour and background, and every other row gets the non-selected ones. A
 * tap or setCurrentSelectedPosition moves the index and redraws just the old and new rows.
 * Selections made by a tap are also reported to the optional GifCategorySelectionListener.
 */
package com.zenrizo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.jalvino.gifex.R;

public class GifCategoriesAdapter extends RecyclerView.Adapter {

    public ArrayList<GifCategory> categories;
    /**
     * -1 means no row is selected; the value is a list index, not a reference to a category.
     */
    public int currentSelectedPosition = -1;
    public GifCategorySelectionListener selectionListener;
    public int selectedTextColor, nonSelectedTextColor;

    public GifCategoriesAdapter(ArrayList<GifCategory> categories,
                                int selectedTextColor, int nonSelectedTextColor) {
        this.categories = categories;
        this.selectedTextColor = selectedTextColor;
        this.nonSelectedTextColor = nonSelectedTextColor;
    }

    public void addCategoryAtBeginning(GifCategory category) {
        this.categories.add(0, category);
        // Inserting at index 0 pushes every row down by one, so a selection at 2 becomes 3 and
        // stays on the same category.
        if(currentSelectedPosition != -1) {
            currentSelectedPosition++;
        }
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.gif_category_item, parent, false);
        return new CategoryItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItemHolder itemHolder = (CategoryItemHolder) holder;
        itemHolder.tabTitleView.setText(categories.get(position).getName());
        // Both colour and background are set on every bind, because a recycled view may still show
        // a previous row's state.
        itemHolder.tabTitleView.setTextColor(position == currentSelectedPosition ?
                selectedTextColor : nonSelectedTextColor);
        itemHolder.tabTitleView.setBackgroundResource(position == currentSelectedPosition ?
                R.drawable.selected_state : R.drawable.non_selected_state);
    }

    public void setCurrentSelectedPosition(int currentSelectedPosition) {
        int oldPos = this.currentSelectedPosition;
        this.currentSelectedPosition = currentSelectedPosition;
        // Rebinds only the two affected rows, not the whole list.
        notifyItemChanged(oldPos);
        notifyItemChanged(this.currentSelectedPosition);
    }

    public void setSelectionListener(GifCategorySelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void updateTextColors(int selectedTextColor, int nonSelectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.nonSelectedTextColor = nonSelectedTextColor;
        notifyDataSetChanged();
    }

    public class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tabTitleView;

        public CategoryItemHolder(View itemView) {
            super(itemView);
            // The whole item view is cast to TextView, so gif_category_item must have a TextView
            // as its root.
            tabTitleView = (TextView) itemView;
            tabTitleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int oldSelected = currentSelectedPosition;
            // The new index is stored before the listener is called, so a listener that reads the
            // adapter already sees the new selection.
            currentSelectedPosition = getAdapterPosition();
            if(selectionListener != null) {
                selectionListener.onCategorySelected(categories.get(getAdapterPosition()));
            }
            notifyItemChanged(oldSelected);
            notifyItemChanged(currentSelectedPosition);
        }
    }

    public interface GifCategorySelectionListener {
        public void onCategorySelected(GifCategory category);
    }

    public void setCategories(ArrayList<GifCategory> categories) {
        // The selected index is kept as it is, so afterwards it marks whatever category sits at
        // that index in the new list.
        this.categories = categories;
        notifyDataSetChanged();
    }
}
