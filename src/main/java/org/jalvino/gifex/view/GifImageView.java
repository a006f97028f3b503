/*
 * Loads a GIF into this sticker view with Glide. It caches both the source and the resized image
 * on disk, shows the given placeholder until the image loads, and shows an error drawable if
 * loading fails. A separate thumbnail request can fill the view first.
 */
package org.jalvino.gifex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.jalvino.gifex.R;

/**
 * GIF tile: the sticker image view that also shows a thumbnail while the full image loads.
 */
public class GifImageView extends StickerImageView {

    public GifImageView(final Context context) {
        super(context);
    }

    public GifImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImageCenterCrop(String url, String thumbUrl, int placeHolderId) {
        this.imageUrl = url;
        DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderId)
                .error(R.drawable.error_placeholder);
        // With a null thumbUrl, only the full image is requested.
        if (thumbUrl != null) {
            requestBuilder.thumbnail(Glide.with(getContext()).load(thumbUrl));
        }
        requestBuilder.into(getTarget());
    }

    /**
     * Called when a load finishes, with the view that shows the image and the URL it loaded.
     */
    public interface CreativeLoadStatusCallBack {
        void onLoaded(View loadedView, String url);
    }
}
