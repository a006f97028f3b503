package symbols;

/** A sticker drawn from an image resource. */
public class StickerSymbol {
    public int imageResId;
}
