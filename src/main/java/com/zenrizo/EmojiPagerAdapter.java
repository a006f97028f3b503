/*
 * Supplies one page per emoji category to a pager, each page being a grid built from a string
 * array. getView inflates a new AutofitRecyclerView for the requested position, picks that
 * position's array and attaches a new EmojiDataRecyclerViewAdapter carrying the click listener
 * held at that moment. The page count is tied to EmojiScreen.CATEGORY_ICON_ARRAY, whose order
 * matches the positions handled in getEmojiArray.
 */
package com.zenrizo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import org.jalvino.gifex.R;

public class EmojiPagerAdapter extends ZenrizoPagerAdapter {

    public Context mContext;
    public EmojiDataRecyclerViewAdapter.EmojiClickListener mEmojiClickListener;
    public AutofitRecyclerView mEmojiRecyclerView;

    public EmojiPagerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Positions 0 to 8 map in order onto the category tabs: 0 takes the array from
     * ZenrizoUtils.getRecentEmojiTyped, and 1 to 8 take resource arrays. Any other position keeps
     * the smiley and people array loaded before the switch.
     */
    private String[] getEmojiArray(int position) {
        String[] emojiArray = mContext.getResources().getStringArray(R.array.emoji_eight_smiley_people);
        switch (position) {
            case 0:
                emojiArray = ZenrizoUtils.getRecentEmojiTyped(mContext);
                break;
            case 1:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_smiley_people);
                break;
            case 2:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_animals_nature);
                break;
            case 3:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_food_drink);
                break;
            case 4:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_activity);
                break;
            case 5:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_travel_places);
                break;
            case 6:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_objects);
                break;
            case 7:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_symbols);
                break;
            case 8:
                emojiArray = mContext.getResources().getStringArray(
                        R.array.emoji_eight_flags);
                break;
        }
        return emojiArray;
    }

    @Override
    public int getCount() {
        // CATEGORY_ICON_ARRAY has nine entries, so positions run 0 to 8, the same range
        // getEmojiArray handles.
        return EmojiScreen.CATEGORY_ICON_ARRAY.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the index as text, so position 3 gives "3".
        return String.valueOf(position);
    }


    @Override
    public View getView(int position) {
        //Inflate emoji category layout
        mEmojiRecyclerView = (AutofitRecyclerView) LayoutInflater.from(mContext).
                inflate(R.layout.emoji_category_item, null, false);
        // Tells RecyclerView that the list's own size does not depend on its items, so it can skip
        // a relayout when items change.
        mEmojiRecyclerView.setHasFixedSize(true);
        mEmojiRecyclerView.setItemAnimator(new DefaultItemAnimator());
        String emojiArray[] = getEmojiArray(position);

        //Create adapter
        EmojiDataRecyclerViewAdapter adapter = new EmojiDataRecyclerViewAdapter(mContext,
                emojiArray, mEmojiClickListener);
        mEmojiRecyclerView.setAdapter(adapter);

        // The field holds only the most recently built page.
        return mEmojiRecyclerView;
    }

    public void setEmojiClickListener(EmojiDataRecyclerViewAdapter.EmojiClickListener
            emojiClickListener) {
        // Only pages built after this call get the new listener, because getView passes the
        // field's current value to each new adapter.
        mEmojiClickListener = emojiClickListener;
    }
}
