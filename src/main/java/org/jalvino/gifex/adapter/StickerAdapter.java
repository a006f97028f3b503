/*
 * RecyclerView adapter for stickers that mirrors GalleryAdapter but binds a StickerImageView
 * inflated from recycler_item_sticker. Only the model's main URL is loaded, with a placeholder.
 * Each holder passes on clicks only after its image has loaded, at most one per second. It reports
 * the item at its current position through a GalleryAdapter.ItemSelectionListener. Recycling
 * cancels both Glide loads and resets the loaded flag so a reused holder waits for its new image.
 */
package org.jalvino.gifex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

import org.jalvino.gifex.R;
import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.view.GifImageView;
import org.jalvino.gifex.view.StickerImageView;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    /**
     * Shared by reference with the caller; changes made outside must be followed by a notify call
     * on this adapter.
     */
    public final List<ImageObject> items;
    /**
     * Zero selects the default placeholder at the first bind, which then stays in the field.
     */
    public int placeHolderResId;
    /**
     * Nullable; read on each click, so setting it later still reaches existing holders.
     */
    public GalleryAdapter.ItemSelectionListener selectionListener;
    public final GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack;

    public StickerAdapter(List<ImageObject> items, GalleryAdapter.ItemSelectionListener selectionListener,
                          GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack,
                          int placeHolderResId) {
        this.items = items;
        this.selectionListener = selectionListener;
        this.creativeLoadStatusCallBack = creativeLoadStatusCallBack;
        this.placeHolderResId = placeHolderResId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ImageObject> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ImageObject data = items.get(i);
        // Dimensions go to the view before the load starts so it can reserve its size.
        viewHolder.imageView.setImageDims(data.getWidth(), data.getHeight());
        viewHolder.imageView.setCreativeLoadStatusCallBack(creativeLoadStatusCallBack);
        // Set once at the first bind; a non-zero value passed to the constructor is never
        // overridden.
        if (placeHolderResId == 0) {
            placeHolderResId = R.drawable.placeholder_picture_type;
        }
        // Unlike GalleryAdapter, no thumbnail URL is passed, so only the main URL and placeholder
        // are used.
        viewHolder.imageView.loadImageCenterCrop(data.getUrl(), placeHolderResId);

        // The badge loads only for a positive resource id; otherwise the badge view is left alone
        // after the clear in onViewRecycled.
        if (data.getPoweredByResId() > 0) {
            Glide.with(viewHolder.imageView.getContext())
                    .load(data.getPoweredByResId())
                    .dontAnimate()
                    .into(viewHolder.poweredByImageView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_item_sticker, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Stops loads still running for the old item so they don't paint the reused views.
        Glide.clear(viewHolder.imageView);
        Glide.clear(viewHolder.poweredByImageView);
        // Resets the flag the click filter reads, so clicks are ignored until the new sticker
        // loads.
        viewHolder.imageView.clearImageLoadedState();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public StickerImageView imageView;
        public ImageView poweredByImageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.sticker_image_view);
            poweredByImageView = view.findViewById(R.id.powered_by_image_view);
            // Clicks count only once the image has loaded, throttled to one per second
            RxView.clicks(view).filter(new Func1<Void, Boolean>() {
                @Override
                public Boolean call(Void aVoid) {
                    // Evaluated per click against the sticker now bound to this holder.
                    return imageView.isImageLoaded();
                }
            }).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    int position = getAdapterPosition();
                    // With no listener set, or no position while the list changes, clicks are
                    // dropped.
                    if (selectionListener != null && position != RecyclerView.NO_POSITION) {
                        // The item is fetched at click time, so it is the one at the holder's
                        // current position, not the one it was first bound to.
                        selectionListener.onItemSelected(items.get(position));
                    }
                }
            });
        }
    }

}
