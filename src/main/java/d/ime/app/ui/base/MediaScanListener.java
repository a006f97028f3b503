package d.ime.app.ui.base;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Hears the media scanner finish with a saved theme picture. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final Context context;

    public MediaScanListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.v(MediaScanListener.class.getName(), "Scanned " + path + " as " + uri);
    }
}
