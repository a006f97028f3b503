/*
 * Binds an array of emoji code strings to grid cells and reports taps on them. Each cell shows the
 * label CodesArrayParser.parseLabel derives from its code and keeps the raw code as its view tag.
 * A tap hands both the label and that tagged code to the EmojiClickListener given at construction.
 */
package com.zenrizo;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jalvino.gifex.R;

public class EmojiDataRecyclerViewAdapter
        extends RecyclerView.Adapter<EmojiDataRecyclerViewAdapter.ViewHolder> {

    public String[] emojiArray;
    public EmojiClickListener mEmojiClickListener;

    public EmojiDataRecyclerViewAdapter(Context mContext, String[] emojiArray,
            EmojiClickListener mListener) {
        this.emojiArray = emojiArray;
        this.mEmojiClickListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Used both when binding and when handling a click, so the text shown and the text reported
     * come from the same parse of the same entry.
     */
    public String getEmojiString(int position) {
        return CodesArrayParser.parseLabel(emojiArray[position]);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String emojiId = emojiArray[position];
        holder.emojiTxtView.setText(getEmojiString(position));
        // The raw code is stored on the cell so onClick can report it without reading the array
        // again.
        holder.container.setTag(emojiId);
    }

    @Override
    public int getItemCount() {
        return emojiArray.length;
    }

    public interface EmojiClickListener {
        public void onEmojiClicked(String emojiString, String emojiId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View container;
        public TextView emojiTxtView;

        public ViewHolder(View view) {
            super(view);
            container = view;
            emojiTxtView = (TextView) view.findViewById(R.id.title);
            // Every cell uses 28 dip, replacing whatever size the item layout set.
            emojiTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String emojiId = view.getTag().toString();
            // getLayoutPosition gives the tapped cell's position as currently laid out, and that
            // position is used to derive the label again.
            mEmojiClickListener.onEmojiClicked(getEmojiString(getLayoutPosition()), emojiId);
        }
    }
}
