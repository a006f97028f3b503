/*
 * Holds one result image's URLs, size, content type and the resource id of its attribution, filled
 * through setters and read through the matching getters.
 */
package org.jalvino.gifex.model;

public class ImageObject {

    /**
     * Values for the type field, telling stickers from GIFs.
     */
    public static final int TYPE_STICKER = 1;
    public static final int TYPE_GIF = 2;

    public String thumbUrl;
    public String mp4;
    public String url;
    public int poweredByResId;
    /**
     * Expected to be TYPE_STICKER or TYPE_GIF, though any int is accepted and it stays zero until
     * set.
     */
    public int type;
    public int width;
    public int height;
    public int contentSize;

    public String getMp4() {
        return mp4;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getPoweredByResId() {
        return poweredByResId;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPoweredByResId(int poweredByResId) {
        this.poweredByResId = poweredByResId;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }
}
