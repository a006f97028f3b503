/*
 * Lists the image sources that requests and the adapter factory can target.
 */
package org.jalvino.gifex.constants;

public enum GifSource {
    GIPHY,
    ZENRIZO;
}
