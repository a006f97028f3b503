package com.zenrizo;

/**
 * The category row's spacing: the same decoration as the sticker strip's.
 */
public class SpacesItemDecoration extends org.jalvino.gifex.itemdecoration.SpacesItemDecoration {

    public SpacesItemDecoration(int space) {
        super(space);
    }
}
