/*
 * Displays one sticker sized from its image's aspect ratio, loaded through a custom Glide target
 * that tracks load state. onMeasure takes the height the parent gives and derives the width from
 * the values passed to setImageDims. getSize answers Glide's size request at once when both sides
 * are positive; otherwise it queues the callback until onLayout. The target swaps scale types
 * between placeholder and image, sets isImageLoaded, and on success passes the view and imageUrl
 * to the load callback, which the gallery uses to report viewed items.
 */
package org.jalvino.gifex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.jalvino.gifex.R;

public class StickerImageView extends AppCompatImageView {
    
    public String imageUrl;
    
    public GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack;
    
    public boolean isImageLoaded;
    
    public int type;
    
    public int imageHeight;
    
    public int imageWidth;
    
    /**
     * The loaded image uses FIT_XY; the placeholder and error drawables use FIT_CENTER.
     */
    public GifGlideTarget imageViewTarget = new GifGlideTarget(this, ScaleType.FIT_XY, ScaleType.FIT_CENTER);
    
    /**
     * -1 until measured; getSize treats any non-positive value as unknown.
     */
    public int viewHeight = -1;
    
    public int viewWidth = -1;
    
    /**
     * Glide size callbacks waiting for a positive size; the list is emptied after each notify.
     */
    public final List<SizeReadyCallback> cbs = new ArrayList<SizeReadyCallback>();
    
    
    public StickerImageView(final Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
    
    public StickerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
    
    private int findWidthForHeight(final int resourceWidth, final int resourceHeight, final int height) {
        // Width that keeps the image's aspect ratio: a 200x100 image at height 150 gives a ratio
        // of 2.0 and a width of 300.
        final float ratio = (float) resourceWidth / resourceHeight;
        return (int) (ratio * height);
    }
    
    private void notifyCbs(final int width, final int height) {
        for (final SizeReadyCallback cb : cbs) {
            cb.onSizeReady(width, height);
        }
        cbs.clear();
    }
    
    /**
     * Clears the url and the callback, so a load that finishes later reports nothing;
     * isImageLoaded reads false until then.
     */
    public void clearImageLoadedState() {
        isImageLoaded = false;
        imageUrl = null;
        creativeLoadStatusCallBack = null;
    }
    
    public void getSize(final SizeReadyCallback cb) {
        
        if (viewHeight > 0 && viewWidth > 0) {
            cb.onSizeReady(viewWidth, viewHeight);
            return;
        }
        
        // A callback that is already queued is not added twice.
        if (!cbs.contains(cb)) {
            cbs.add(cb);
        }
    }
    
    public GifGlideTarget getTarget() {
        return imageViewTarget;
    }
    
    public boolean isImageLoaded() {
        return isImageLoaded;
    }
    
    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // After layout, records the measured size and flushes the queued callbacks once both sides
        // are positive.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            notifyCbs(viewWidth, viewHeight);
        }
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // setImageDims must be called before measuring, because the width is derived from
        // imageWidth and imageHeight.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = findWidthForHeight(imageWidth, imageHeight, viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);
    }
    
    public void setCreativeLoadStatusCallBack(GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack) {
        this.creativeLoadStatusCallBack = creativeLoadStatusCallBack;
    }
    
    public void setImageDims(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }
    
    public void loadImageCenterCrop(String url, int placeHolderId) {
        // imageUrl is set before loading so the success callback can report it; the request uses
        // full disk caching, the given placeholder and a fixed error drawable.
        this.imageUrl = url;
        DrawableTypeRequest<String> requestBuilder = Glide.with(getContext()).load(url);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.placeholder(placeHolderId);
        requestBuilder.error(R.drawable.error_placeholder);
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            // Both listener methods return false, so Glide still passes the result or the error on
            // to the target.
            @Override
            public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target,
                final boolean isFirstResource) {
                Log.e("GiphyImageView", "error while loading image into gif image view", e);
                return false;
            }
            
            @Override
            public boolean onResourceReady(final GlideDrawable resource, final String model, final Target<GlideDrawable> target,
                final boolean isFromMemoryCache, final boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(getTarget());
    }
    
    public class GifGlideTarget extends GlideDrawableImageViewTarget {
        public ScaleType placeHolderScaleType;
        
        public ScaleType imageScaleType;
        
        public GifGlideTarget(final ImageView view, final ScaleType imageScaleType, final ScaleType placeHolderScaleType) {
            super(view);
            this.imageScaleType = imageScaleType;
            this.placeHolderScaleType = placeHolderScaleType;
        }
        
        @Override
        public void getSize(final SizeReadyCallback cb) {
            // Delegating to the view makes Glide wait for this view's own measured size.
            StickerImageView.this.getSize(cb);
        }
        
        @Override
        public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
            // Failure and load start both show their drawable in the placeholder scale type and
            // mark the image as not loaded.
            StickerImageView.this.setScaleType(placeHolderScaleType);
            isImageLoaded = false;
            super.onLoadFailed(e, errorDrawable);
        }
        
        @Override
        public void onLoadStarted(final Drawable placeholder) {
            StickerImageView.this.setScaleType(placeHolderScaleType);
            isImageLoaded = false;
            super.onLoadStarted(placeholder);
        }
        
        @Override
        public void onResourceReady(final GlideDrawable resource, final GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The image scale type is set before the drawable. isImageLoaded becomes true only
            // after super has set the drawable, and then the callback runs if one is set.
            StickerImageView.this.setScaleType(imageScaleType);
            super.onResourceReady(resource, glideAnimation);
            isImageLoaded = true;
            if (creativeLoadStatusCallBack != null) {
                creativeLoadStatusCallBack.onLoaded(StickerImageView.this, imageUrl);
            }
        }
    }
}
