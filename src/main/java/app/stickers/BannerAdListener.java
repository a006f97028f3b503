package app.stickers;

import com.google.android.gms.ads.AdListener;

/** Listener of the shared sticker-screen banner; the banner needs no callback of its own. */
public class BannerAdListener extends AdListener {
}
