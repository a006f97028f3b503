/*
 * Builds 512 by 512 sticker images for the keyboard, either from a drawable resource or by drawing
 * text into a reused text view, and writes each one to a fixed file under the app's files/shared
 * directory. The file name, the compression format and the MIME type are each worked out
 * separately by the same rule: the package of the current editor, or else the package stored in
 * preferences, is tested for the prefix "com.whatsapp", which gives WEBP with
 * "image/webp.wasticker", and anything else gives PNG with "image/png". A caller creates the file
 * and passes it with a MIME type to one of the commit methods, which hand it to the focused editor
 * as a FileProvider content URI through the static VelveFenMain.instance. The remaining members
 * are preference readers and writers, a banner ad cached on the application object, letter-swap
 * and character-map string transforms, and constant lookup tables.
 */
package app.stickers;

import android.content.ClipDescription;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obdarel.velvefen.telugu.free.VelveFenMain;
import com.obdarel.velvefen.util.AppContext;
import com.obdarel.velvefen.telugu.free.views.MagicTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import symbols.StickerSymbol;
import themes.ThemeEntry;

public abstract class StickerUtils {

    /**
     * A null stream is a no-op, and an IOException from close is swallowed, so callers can use
     * this in a finally block without a nested try.
     */
    public static void closeQuietly(FileOutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
                return;
            } catch (IOException ignored) {
                return;
            }
        }
    }

    /**
     * Renders the fixed ad drawable into the shared folder as "sticker_picture_ad.webp" or ".png".
     * The separate name keeps it from overwriting the regular sticker file, which the other two
     * create methods share.
     */
    public static File createAdStickerFile(ContextWrapper wrapper) throws IOException {
        File sharedDirectory = new File(wrapper.getFilesDir(), "shared");
        sharedDirectory.mkdirs();
        // The stored preference is only a fallback: when the keyboard service is running and has
        // an editor, that editor's package replaces it.
        String targetAppPackage = getTargetAppPackage(wrapper);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetAppPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtilsForAd getStickerFileName() : " + targetAppPackage + "\n");
        String fileName = "sticker_picture_ad.png";
        // This is a prefix test, so any package whose name begins with "com.whatsapp", such as
        // "com.whatsapp.w4b", also gets a .webp name.
        if (targetAppPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker File Name : sticker_picture_ad.webp\n");
            fileName = "sticker_picture_ad.webp";
        } else {
            AppContext.debugLog.append("Sticker File Name : sticker_picture_ad.png\n");
        }
        File targetFile = new File(sharedDirectory, fileName);
        try {
            // Only resolves the canonical path; the checks have no effect.
            if (targetFile.getCanonicalPath().contains(".webp") || targetFile.getCanonicalPath().contains("sticker_picture")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The write below opens a FileOutputStream, which truncates an existing file, so old
        // sticker bytes are never left behind.
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        // Decodes the whole drawable with no sampling, unlike createStickerFromResource, which
        // downsamples large images first.
        Bitmap source = BitmapFactory.decodeResource(wrapper.getResources(), 2131231508);
        float w = source.getWidth();
        float h = source.getHeight();
        int displayHeight;
        int displayWidth;
        // Fits the longer side to 512 while keeping the aspect ratio, and a square image takes the
        // first branch. For a 1024 by 768 source, 2.0 is at least 1.5, so the width becomes 512
        // and the height (int)(0.5 * 768) = 384.
        if (w / 512.0F >= h / 512.0F) {
            displayHeight = (int)(512.0F / source.getWidth() * source.getHeight());
            displayWidth = 512;
        } else {
            displayWidth = (int)(512.0F / source.getHeight() * source.getWidth());
            displayHeight = 512;
        }
        Bitmap tempBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
        // For the 1024 by 768 case both factors come out as 0.5; they can differ a little only
        // because the other side was cut down to an int.
        float scaleX = (float) displayWidth / source.getWidth();
        float scaleY = (float) displayHeight / source.getHeight();
        float centerX = displayWidth / 2.0F;
        float centerY = displayHeight / 2.0F;
        Matrix matrix = new Matrix();
        // The scale pivots on the centre of the target, so the source is placed around that centre
        // before scaling and then shrinks or grows in place.
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas tempBitmapCanvas = new Canvas(tempBitmap);
        tempBitmapCanvas.setMatrix(matrix);
        // The draw offset puts the source's centre on the pivot. For 1024 by 768 it is drawn at
        // (256 - 512, 192 - 384) = (-256, -192), and scaling by 0.5 about (256, 192) maps the span
        // -256..768 onto 0..512 and -192..576 onto 0..384. Odd widths or heights are halved with
        // integer division, so the offset rounds down.
        tempBitmapCanvas.drawBitmap(source, centerX - source.getWidth() / 2, centerY - source.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        getAdBitmapCompressFormat(wrapper);
        Bitmap resultBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawColor(Color.TRANSPARENT);
        // Centres the fitted image on a transparent 512 by 512 canvas, so a 512 by 384 image sits
        // at (0, 64) with empty rows above and below it.
        resultCanvas.drawBitmap(tempBitmap, (512 - tempBitmap.getWidth()) / 2, (512 - tempBitmap.getHeight()) / 2, null);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            // The format is read again here from the same package rule as the file name, so a
            // .webp name holds WEBP data. With PNG the quality value of 100 has no effect, since
            // PNG is lossless.
            resultBitmap.compress(getAdBitmapCompressFormat(wrapper), 100, outputStream);
        } catch (FileNotFoundException e) {
            // Write failures are only printed, and the File is returned anyway, so a caller can
            // get an empty or partial file.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return targetFile;
    }

    /**
     * Writes the drawable of the given symbol as a 512 by 512 sticker into the shared folder and
     * returns that file. A later call, or a text sticker, reuses the same file name and replaces
     * this one.
     */
    public static File createStickerFromResource(ContextThemeWrapper wrapper, StickerSymbol symbol) throws IOException {
        File sharedDirectory = new File(wrapper.getFilesDir(), "shared");
        sharedDirectory.mkdirs();
        // The name depends on the same package rule as the format used when compressing below, so
        // the extension matches the bytes.
        File targetFile = new File(sharedDirectory, getStickerFileName(wrapper));
        try {
            // Only resolves the canonical path; the checks have no effect.
            if (targetFile.getCanonicalPath().contains(".webp") || targetFile.getCanonicalPath().contains("sticker_picture")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        Resources resources = wrapper.getResources();
        int resId = symbol.imageResId;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the sample size can be chosen
        // before a full-size bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // inSampleSize only doubles while both halved sides stay at 500 or more. For 2000 by 1600
        // the halves are 1000 and 800: 800/1 passes, so it becomes 2, then 800/2 = 400 fails,
        // which decodes at about 1000 by 800. Images of 500 or less on both sides keep a factor of
        // 1 and are later scaled up to 512.
        if (height > 500 || width > 500) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= 500 && halfWidth / inSampleSize >= 500) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // The same options object is reused, so the bounds-only flag has to be cleared or the
        // second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap decodeResource = BitmapFactory.decodeResource(resources, resId, options);
        float w = decodeResource.getWidth();
        float h = decodeResource.getHeight();
        int displayWidth;
        int displayHeight;
        // Same fit-to-512 rule as the ad sticker. The 1000 by 800 example becomes 512 by
        // (int)409.6 = 409 and is later centred at y = (512 - 409) / 2 = 51.
        if (w / 512.0F >= h / 512.0F) {
            displayHeight = (int)(512.0F / decodeResource.getWidth() * decodeResource.getHeight());
            displayWidth = 512;
        } else {
            displayWidth = (int)(512.0F / decodeResource.getHeight() * decodeResource.getWidth());
            displayHeight = 512;
        }
        Bitmap tempBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
        float scaleX = (float) displayWidth / decodeResource.getWidth();
        float scaleY = (float) displayHeight / decodeResource.getHeight();
        float centerX = displayWidth / 2.0F;
        float centerY = displayHeight / 2.0F;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas tempBitmapCanvas = new Canvas(tempBitmap);
        tempBitmapCanvas.setMatrix(matrix);
        // Same pivot-centred scaling as in createAdStickerFile: the draw offset puts the decoded
        // image's centre on the pivot before the matrix scales it into the temporary bitmap.
        tempBitmapCanvas.drawBitmap(decodeResource, centerX - decodeResource.getWidth() / 2, centerY - decodeResource.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        getBitmapCompressFormat(wrapper);
        Bitmap resultBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawColor(Color.TRANSPARENT);
        resultCanvas.drawBitmap(tempBitmap, (512 - tempBitmap.getWidth()) / 2, (512 - tempBitmap.getHeight()) / 2, null);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            // As with the ad sticker, a failure here is only printed and the possibly empty file
            // is still returned.
            resultBitmap.compress(getBitmapCompressFormat(wrapper), 100, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }
        return targetFile;
    }

    /**
     * Renders text as a 512 by 512 sticker through a shared text view and saves it under the same
     * name as resource stickers. It uses static state and needs no lock, so it is meant for a
     * single thread such as the main thread.
     */
    public static File createStickerFromText(VelveFenMain ime, String text) {
        File sharedDirectory = new File(ime.getFilesDir(), "shared");
        sharedDirectory.mkdirs();
        File targetFile = new File(sharedDirectory, getStickerFileName(ime));
        try {
            if (targetFile.getCanonicalPath().contains(getStickerFileExtension(ime)) || targetFile.getCanonicalPath().contains("sticker_picture")) {

            } else {
                throw new RuntimeException("");
            }
        } catch (Exception e) {
        }
        try {
            // createNewFile returns false without error when the file already exists. Only a real
            // IOException escapes, and it is rethrown unchecked because this method declares no
            // exceptions.
            targetFile.createNewFile();
        } catch (IOException e) {
            // sneakyThrow never returns normally; the throw keyword in front of it only tells the
            // compiler that this path ends here.
            throw sneakyThrow(e);
        }

        // The text view is inflated once and cached in cachedTextView, then reused by every later
        // call. Each call therefore resets its size, line limit, text and padding before drawing,
        // so nothing from the previous sticker leaks through.
        if (cachedTextView == null) {
            // Inflated with a null parent, so the view has no layout parameters until they are set
            // below.
            cachedTextView = (MagicTextView) ((LayoutInflater) ime.getSystemService("layout_inflater")).inflate(2131623983, null);
        }
        MagicTextView stickerTextView = cachedTextView;
        stickerTextView.setDrawingCacheEnabled(true);
        // The size is fixed to 512 pixels on every call because the cached view keeps whatever the
        // previous call left on it.
        stickerTextView.setLayoutParams(new ViewGroup.LayoutParams(512, 512));
        stickerTextView.setHeight(512);
        stickerTextView.setWidth(512);
        // \W+ treats every character other than ASCII letters, digits and underscore as a
        // separator. "hello!" gives one word and a single line, "hi there" gives two words and up
        // to 200 lines, and a leading separator adds an empty first element that also counts.
        String[] words = text.split("\\W+");
        if ((words != null) && (words.length == 1)) {
            stickerTextView.setMaxLines(1);
        } else {
            stickerTextView.setMaxLines(200);
        }
        stickerTextView.setText(text);
        stickerTextView.setPadding(10, 10, 10, 10);
        // Measuring with UNSPECIFIED lets the view work out its text layout, and the layout call
        // then forces its bounds to 0..512 on both axes, so the drawing below fills exactly the
        // bitmap.
        stickerTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        stickerTextView.layout(0, 0, 512, 512);

        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        stickerTextView.layout(0, 0, 512, 512);
        // Draws the laid-out view directly onto a fresh transparent ARGB bitmap rather than
        // reading it back from the drawing cache.
        stickerTextView.draw(new Canvas(bitmap));

        bitmap = Bitmap.createBitmap(bitmap);
        stickerTextView.setDrawingCacheEnabled(false);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            // The format follows the same package rule as the file name chosen above. Errors are
            // printed and the file is still returned.
            bitmap.compress(getBitmapCompressFormat(ime), 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
        return targetFile;
    }

    /**
     * Maps each lowercase letter to its mirror through alphabetSwapMap, matching on the second
     * element of each pair: "hello" becomes "svool". Upper-case letters, digits and other
     * characters are left as they are.
     */
    public static String reverseAlphabetInPlace(String text) {
        StringBuffer stringBuffer = new StringBuffer(text);
        for (int i = 0; i < stringBuffer.length(); i++) {
            // ch is read once before the inner loop, so after a replacement, later pairs are still
            // compared against the original char and 'z' to 'a' cannot be turned back by the pair
            // for 'a'.
            char ch = stringBuffer.charAt(i);
            for (int j = 0; j < 26; j++) {
                char[] pair = alphabetSwapMap[j];
                if (ch == pair[1]) {
                    stringBuffer.setCharAt(i, pair[0]);
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Replaces every char that equals the second element of a fontCharMap pair with that pair's
     * first element, and leaves all other characters unchanged. Each char is checked against all
     * 128 pairs.
     */
    public static String decodeTeluguFont(String text) {
        StringBuffer stringBuffer = new StringBuffer(text);
        for (int i = 0; i < stringBuffer.length(); i++) {
            char ch = stringBuffer.charAt(i);
            // ch keeps the original value, so if more than one pair carries the same second char,
            // the last of them in array order decides the result.
            for (int j = 0; j < fontCharMap.length; j++) {
                char[] pair = fontCharMap[j];
                if (ch == pair[1]) {
                    stringBuffer.setCharAt(i, pair[0]);
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Hands the file to the focused editor as rich content. VelveFenMain.instance must be set,
     * because it is dereferenced without a check. With no editor, or an editor without a package
     * name, nothing is sent.
     */
    public static void commitStickerImage(String label, String mimeType, File file) {
        EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
        if (editorInfo == null || editorInfo.packageName == null) return;
        // getUriForFile throws IllegalArgumentException unless the file lies under a path
        // configured for the "zenrizoTelugu" FileProvider authority.
        Uri contentUri = FileProvider.getUriForFile(VelveFenMain.instance, "zenrizoTelugu", file);
        int flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        // Below Android 7.1 (API 25) the grant flag of commitContent is not applied by the
        // platform, so read access is granted to the editor's package directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            try {
                VelveFenMain.instance.grantUriPermission(editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.e("StickersUtils", "grantUriPermission sucssess packageName=" + editorInfo.packageName + " contentUri=" + contentUri);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("StickersUtils", "grantUriPermission failed packageName=" + editorInfo.packageName + " contentUri=" + contentUri, e);
            }
            // Permission was granted explicitly above, so no grant flag is passed.
            flags = 0;
        }
        // The label and single MIME type make up the ClipDescription the receiving app sees. The
        // caller supplies the MIME type, normally from getStickerMimeType, so that it matches the
        // file's format.
        InputContentInfoCompat contentInfo = new InputContentInfoCompat(contentUri, new ClipDescription(label, new String[]{mimeType}), null);
        // The editor info is read from the service again here rather than reusing the one checked
        // above.
        InputConnectionCompat.commitContent(VelveFenMain.instance.getCurrentInputConnection(), VelveFenMain.instance.getCurrentInputEditorInfo(), contentInfo, flags, null);
    }

    /**
     * Does the same work as commitStickerImage, step for step: checks the editor, builds the
     * content URI, grants read access below API 25 and commits the file.
     */
    public static void commitStickerPicture(String label, String mimeType, File file) {
        EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
        if (editorInfo == null || editorInfo.packageName == null) return;
        Uri contentUri = FileProvider.getUriForFile(VelveFenMain.instance, "zenrizoTelugu", file);
        int flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            try {
                VelveFenMain.instance.grantUriPermission(editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.e("StickersUtils", "grantUriPermission sucssess packageName=" + editorInfo.packageName + " contentUri=" + contentUri);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("StickersUtils", "grantUriPermission failed packageName=" + editorInfo.packageName + " contentUri=" + contentUri, e);
            }
            // Permission was granted explicitly above, so no grant flag is passed.
            flags = 0;
        }
        InputContentInfoCompat contentInfo = new InputContentInfoCompat(contentUri, new ClipDescription(label, new String[]{mimeType}), null);
        InputConnectionCompat.commitContent(VelveFenMain.instance.getCurrentInputConnection(), VelveFenMain.instance.getCurrentInputEditorInfo(), contentInfo, flags, null);
    }

    /**
     * The argument is a dp value. The result is truncated, so at density 2.75 an
     * input of 10 gives (int)27.5 = 27. It uses the system display metrics, not those of a
     * specific context.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Chooses the compression format for regular stickers: WEBP for packages starting with
     * "com.whatsapp", PNG otherwise, using the live editor package before the stored one. Each
     * decision is also appended to the shared debug log.
     */
    public static Bitmap.CompressFormat getBitmapCompressFormat(ContextWrapper wrapper) {
        String targetPackage = getTargetAppPackage(wrapper);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtils getBitmapCompressFormat() : " + targetPackage + "\n");
        // This must use the same prefix test as getStickerFileName and getStickerMimeType, so
        // that a .webp file actually holds WEBP data.
        if (targetPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker Format : WEBP\n");
            return Bitmap.CompressFormat.WEBP;
        }
        AppContext.debugLog.append("Sticker Format : PNG\n");
        return Bitmap.CompressFormat.PNG;
    }

    /**
     * Uses the same package rule and result as getBitmapCompressFormat; only the debug log line
     * differs, which tells ad stickers apart in the log.
     */
    public static Bitmap.CompressFormat getAdBitmapCompressFormat(ContextWrapper wrapper) {
        String targetPackage = getTargetAppPackage(wrapper);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtilsForAd getBitmapCompressFormat() : " + targetPackage + "\n");
        if (targetPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker Format : WEBP\n");
            return Bitmap.CompressFormat.WEBP;
        }
        AppContext.debugLog.append("Sticker Format : PNG\n");
        return Bitmap.CompressFormat.PNG;
    }

    /**
     * Applies the letter swap in the other direction, matching on the first element of each pair.
     * Because alphabetSwapMap is symmetric, the output is the same as reverseAlphabetInPlace, so
     * "svool" becomes "hello" again, and applying either twice gives back the input.
     */
    public static String encodeAlphabet(String str) {
        StringBuffer phoneticBuf = new StringBuffer(str);
        for (int i = 0; i < phoneticBuf.length(); i++) {
            char c = phoneticBuf.charAt(i);
            for (int j = 0; j < alphabetSwapMap.length; j++) {
                char[] map = alphabetSwapMap[j];
                if (c == map[0]) {
                    phoneticBuf.setCharAt(i, map[1]);
                }
            }
        }
        return phoneticBuf.toString();
    }

    /**
     * Returns the MIME type to pass to the commit methods for a regular sticker. It has to follow
     * the same prefix test as the file name and format, or the receiving app would be told a type
     * that differs from the file's bytes.
     */
    public static String getStickerMimeType(ContextWrapper wrapper) {
        String targetPackage = getTargetAppPackage(wrapper);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtils getMimeType() : " + targetPackage + "\n");
        if (targetPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker Mime Tpye : image/webp.wasticker\n");
            return "image/webp.wasticker";
        }
        AppContext.debugLog.append("Sticker Mime Tpye : image/png\n");
        return "image/png";
    }

    /**
     * Same rule as getStickerMimeType for ad stickers; only the debug log text differs.
     */
    public static String getAdStickerMimeType(ContextWrapper wrapper) {
        String targetPackage = getTargetAppPackage(wrapper);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtilsForAd getMimeType() : " + targetPackage + "\n");
        if (targetPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker Mime Tpye : image/webp.wasticker\n");
            return "image/webp.wasticker";
        }
        AppContext.debugLog.append("Sticker Mime Tpye : image/png\n");
        return "image/png";
    }

    /**
     * Returns -1 when the key has never been written. Through the setters in this class the only
     * other value stored is 1. Mode 0 is MODE_PRIVATE.
     */
    public static int getInAppPurchaseState(Context context) {
        return context.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", 0).getInt("inAppPurchaseState", -1);
    }

    /**
     * Returns {width, height} in pixels from the context's resources, in that order, so index 0 is
     * the width.
     */
    public static int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenSize[0] = displayMetrics.widthPixels;
        screenSize[1] = displayMetrics.heightPixels;
        return screenSize;
    }

    /**
     * Unlike the other package-dependent methods, this takes the keyboard service itself, but the
     * package is resolved the same way.
     */
    public static String getStickerFileExtension(VelveFenMain ime) {
        String targetPackage = getTargetAppPackage(ime);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtils getStickerFileExt() : " + targetPackage + "\n");
        // The extension must match the name chosen by getStickerFileName for the same package.
        if (targetPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker Extension : .webp\n");
            return ".webp";
        }
        AppContext.debugLog.append("Sticker Extension : .png\n");
        return ".png";
    }

    /**
     * Returns only a bare name, "sticker_picture.webp" or "sticker_picture.png"; the create
     * methods join it to the shared folder, so all regular stickers go to one file.
     */
    public static String getStickerFileName(ContextWrapper wrapper) {
        String targetPackage = getTargetAppPackage(wrapper);
        if (VelveFenMain.instance != null) {
            EditorInfo editorInfo = VelveFenMain.instance.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                targetPackage = editorInfo.packageName;
            }
        }
        AppContext.debugLog.append("target package StickersUtils getStickerFileName() : " + targetPackage + "\n");
        String str = "sticker_picture.png";
        if (targetPackage.startsWith("com.whatsapp")) {
            AppContext.debugLog.append("Sticker File Name : sticker_picture.webp\n");
            str = "sticker_picture.webp";
        } else {
            AppContext.debugLog.append("Sticker File Name : sticker_picture.png\n");
            str = "sticker_picture.png";
        }
        return str;
    }

    /**
     * The fallback package for every format, name and MIME decision in this class. It returns null
     * when "targetApppackage" has never been stored.
     */
    public static String getTargetAppPackage(ContextWrapper wrapper) {
        return wrapper.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", Context.MODE_PRIVATE).getString("targetApppackage", null);
    }

    /**
     * Any argument other than -1 is stored as 1, so 0 or 5 both record 1. getInAppPurchaseState
     * reads this key back.
     */
    public static void setInAppPurchaseState(Context context, int number) {
        if (number == -1) {
            context.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", 0).edit().putInt("inAppPurchaseState", -1).apply();
        } else {
            context.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", 0).edit().putInt("inAppPurchaseState", 1).apply();
        }
    }

    /**
     * Writes the same two values as setInAppPurchaseState, but under "inAppSubsPurchaseState",
     * which getInAppPurchaseState does not read.
     */
    public static void setInAppSubsPurchaseState(Context activity, int number) {
        if (number == -1) {
            activity.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", 0).edit().putInt("inAppSubsPurchaseState", -1).apply();
        } else {
            activity.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", 0).edit().putInt("inAppSubsPurchaseState", 1).apply();
        }
    }

    /**
     * Stores the number as given, with no range check. apply() writes asynchronously, so an
     * immediate read from the same preferences object sees the new value even before it reaches
     * disk.
     */
    public static void setCurrentKeyboardId(VelveFenMain ime, int number) {
        ime.getSharedPreferences("com.obdarel.velvefen.telugu_preferences", Context.MODE_PRIVATE).edit().putInt("current_keyboard_id", number).apply();
    }

    /**
     * Puts a banner into the holder view inside container and starts a new ad request. One AdView
     * is kept on the application object and reused across calls, so each call moves it into the
     * current holder rather than building another.
     */
    public static void showBannerAd(Context context, ViewGroup container) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        ViewGroup adHolder = (ViewGroup) container.findViewById(2131427463);
        NetworkInfo activeNetworkInfo;
        AdView adView;
        // A new AdView is made only when none is cached, the active network is connected and
        // AdUtils.canShowAds allows it. The assignment inside the condition only happens once
        // bannerAd is known to be null.
        if (appContext.bannerAd == null
                && (activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity"))
                .getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected() && AdUtils.canShowAds(appContext)) {
            AdView newAdView = new AdView(appContext.getApplicationContext());
            appContext.bannerAd = newAdView;
            newAdView.setAdSize(AdSize.BANNER);
            appContext.bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
            adView = appContext.bannerAd;
        } else {
            // Reached when an AdView is already cached or one may not be made. With a connection
            // the cached view is used, which is still null when ads were not allowed, and with no
            // connection nothing is shown.
            NetworkInfo networkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                adView = appContext.bannerAd;
            } else {
                adView = null;
            }
        }
        // The container is made visible even when no ad view is available, in which case the
        // holder ends up empty after the next step.
        container.setVisibility(View.VISIBLE);
        if (adView != null) {
            adView.setAdListener(new BannerAdListener());
        }
        // Clearing the holder first drops any view left from an earlier call before the cached
        // banner is added again.
        adHolder.removeAllViews();
        if (adView != null) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the cached banner is detached from wherever it was last shown. removeAllViews
            // also clears any siblings it had there.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a weight of 1 the banner takes the holder's spare space when the holder is a
            // horizontal or vertical LinearLayout.
            params.weight = 1.0F;
            adHolder.addView(adView, params);
            try {
                container.setVisibility(View.VISIBLE);
                // Resumes through the application field, which matches adView here. A failure is
                // only printed, so the load below still runs.
                appContext.bannerAd.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every call issues a new request, including when the cached banner had already loaded
            // an ad.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** The text view stickers are drawn with, inflated on first use and reused after. */
    private static MagicTextView cachedTextView;

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and removed by erasure, so the original checked exception is
        // thrown as is. The RuntimeException return type is never actually produced.
        throw (T) thrown;
    }

    /**
     * Five MIME strings, among them the two that getStickerMimeType can return, "image/png" and
     * "image/webp.wasticker".
     */
    public static final String[] stickerMimeTypes = {"image/gif", "image/jpeg", "image/jpg", "image/png", "image/webp.wasticker"};

    /**
     * Twenty-six theme entries whose first argument equals their position in the array, 0 to 25,
     * so an index can be used directly as a theme number. The middle number is a resource id and
     * the string is the display name.
     */
    public static final ThemeEntry[] keyboardThemes = {new ThemeEntry(0, 2132083017, "Standard Black-Blue"),
            new ThemeEntry(1, 2132083018, "Standard Black"), new ThemeEntry(2, 2132083021, "Indigo Blue"),
            new ThemeEntry(3, 2132083020, "Standard White-Gray"), new ThemeEntry(4, 2132083019, "Oxford Blue"),
            new ThemeEntry(5, 2132083031, "Theme 1"), new ThemeEntry(6, 2132083033, "Theme 2"),
            new ThemeEntry(7, 2132083036, "Theme 3"), new ThemeEntry(8, 2132083037, "Theme 4"),
            new ThemeEntry(9, 2132083038, "Theme 5"), new ThemeEntry(10, 2132083039, "Theme 6"),
            new ThemeEntry(11, 2132083040, "Theme 7"), new ThemeEntry(12, 2132083041, "Theme 8"),
            new ThemeEntry(13, 2132083042, "Theme 9"), new ThemeEntry(14, 2132083023, "Theme 10"),
            new ThemeEntry(15, 2132083024, "Theme 11"), new ThemeEntry(16, 2132083025, "Theme 12"),
            new ThemeEntry(17, 2132083026, "Theme 13"), new ThemeEntry(18, 2132083027, "Theme 14"),
            new ThemeEntry(19, 2132083028, "Theme 15"), new ThemeEntry(20, 2132083029, "Theme 16"),
            new ThemeEntry(21, 2132083030, "Theme 17"), new ThemeEntry(22, 2132083022, "Theme 18"),
            new ThemeEntry(23, 2132083032, "Theme 19"), new ThemeEntry(24, 2132083034, "Theme 20"),
            new ThemeEntry(25, 2132083035, "Theme 21")};

    /**
     * Pairs each lowercase letter with its mirror, 'a' with 'z', 'b' with 'y' and so on. Every
     * pair also appears reversed, which is why the two swap methods give the same result, and
     * reverseAlphabetInPlace reads exactly these 26 rows.
     */
    public static final char[][] alphabetSwapMap = {{'a', 'z'}, {'b', 'y'}, {'c', 'x'}, {'d', 'w'}, {'e', 'v'}, {'f', 'u'}, {'g', 't'}, {'h', 's'}, {'i', 'r'}, {'j', 'q'}, {'k', 'p'}, {'l', 'o'}, {'m', 'n'}, {'n', 'm'}, {'o', 'l'}, {'p', 'k'}, {'q', 'j'}, {'r', 'i'}, {'s', 'h'}, {'t', 'g'}, {'u', 'f'}, {'v', 'e'}, {'w', 'd'}, {'x', 'c'}, {'y', 'b'}, {'z', 'a'}};

    /**
     * 128 pairs, one for each code point from U+0C00 to U+0C7F, the Unicode Telugu block. The
     * first element is that code point and the second is the character decodeTeluguFont replaces
     * with it. The rows go by low hex digit first, so U+0C00, U+0C10 and so on up to U+0C70 come
     * before U+0C01.
     */
    public static final char[][] fontCharMap = {{"\u0c00".charAt(0), '`'}, {"\u0c10".charAt(0), '%'}, {"\u0c20".charAt(0), 'u'}, {"\u0c30".charAt(0), 'v'}, {"\u0c40".charAt(0), 'D'}, {"\u0c50".charAt(0), ';'}, {"\u0c60".charAt(0), '\u2021'}, {"\u0c70".charAt(0), '\u203a'}, {"\u0c01".charAt(0), '1'}, {"\u0c11".charAt(0), '^'}, {"\u0c21".charAt(0), 'i'}, {"\u0c31".charAt(0), 'b'}, {"\u0c41".charAt(0), 'F'}, {"\u0c51".charAt(0), '\''}, {"\u0c61".charAt(0), '\u02c6'}, {"\u0c71".charAt(0), '\u0153'}, {"\u0c02".charAt(0), '2'}, {"\u0c12".charAt(0), '&'}, {"\u0c22".charAt(0), 'o'}, {"\u0c32".charAt(0), 'n'}, {"\u0c42".charAt(0), 'G'}, {"\u0c52".charAt(0), ','}, {"\u0c62".charAt(0), '\u2030'}, {"\u0c72".charAt(0), '\u017e'}, {"\u0c03".charAt(0), '3'}, {"\u0c13".charAt(0), '*'}, {"\u0c23".charAt(0), 'p'}, {"\u0c33".charAt(0), 'm'}, {"\u0c43".charAt(0), 'H'}, {"\u0c53".charAt(0), '.'}, {"\u0c63".charAt(0), '\u0160'}, {"\u0c73".charAt(0), '\u0178'}, {"\u0c04".charAt(0), '4'}, {"\u0c14".charAt(0), '('}, {"\u0c24".charAt(0), 'a'}, {"\u0c34".charAt(0), 'Q'}, {"\u0c44".charAt(0), 'J'}, {"\u0c54".charAt(0), '/'}, {"\u0c64".charAt(0), '\u2039'}, {"\u0c74".charAt(0), '\u00a2'}, {"\u0c05".charAt(0), '5'}, {"\u0c15".charAt(0), ')'}, {"\u0c25".charAt(0), 's'}, {"\u0c35".charAt(0), 'W'}, {"\u0c45".charAt(0), 'K'}, {"\u0c55".charAt(0), '{'}, {"\u0c65".charAt(0), '\u0152'}, {"\u0c75".charAt(0), '\u00a3'}, {"\u0c06".charAt(0), '6'}, {"\u0c16".charAt(0), '_'}, {"\u0c26".charAt(0), 'd'}, {"\u0c36".charAt(0), 'E'}, {"\u0c46".charAt(0), 'L'}, {"\u0c56".charAt(0), '}'}, {"\u0c66".charAt(0), '\u017d'}, {"\u0c76".charAt(0), '\u00a4'}, {"\u0c07".charAt(0), '7'}, {"\u0c17".charAt(0), '\u00fe'}, {"\u0c27".charAt(0), 'f'}, {"\u0c37".charAt(0), 'R'}, {"\u0c47".charAt(0), 'Z'}, {"\u0c57".charAt(0), ':'}, {"\u0c67".charAt(0), '\u2018'}, {"\u0c77".charAt(0), '\u00a5'}, {"\u0c08".charAt(0), '8'}, {"\u0c18".charAt(0), '+'}, {"\u0c28".charAt(0), 'g'}, {"\u0c38".charAt(0), 'T'}, {"\u0c48".charAt(0), 'X'}, {"\u0c58".charAt(0), '\"'}, {"\u0c68".charAt(0), '\u201c'}, {"\u0c78".charAt(0), '\u00a7'}, {"\u0c09".charAt(0), '9'}, {"\u0c19".charAt(0), '='}, {"\u0c29".charAt(0), 'h'}, {"\u0c39".charAt(0), 'Y'}, {"\u0c49".charAt(0), 'C'}, {"\u0c59".charAt(0), '<'}, {"\u0c69".charAt(0), '\u201d'}, {"\u0c79".charAt(0), '\u00a9'}, {"\u0c0a".charAt(0), '0'}, {"\u0c1a".charAt(0), 'q'}, {"\u0c2a".charAt(0), 'j'}, {"\u0c3a".charAt(0), 'U'}, {"\u0c4a".charAt(0), 'V'}, {"\u0c5a".charAt(0), '>'}, {"\u0c6a".charAt(0), '\u2022'}, {"\u0c7a".charAt(0), '\u00aa'}, {"\u0c0b".charAt(0), '~'}, {"\u0c1b".charAt(0), 'w'}, {"\u0c2b".charAt(0), 'k'}, {"\u0c3b".charAt(0), 'I'}, {"\u0c4b".charAt(0), 'B'}, {"\u0c5b".charAt(0), '\u20ac'}, {"\u0c6b".charAt(0), '\u2013'}, {"\u0c7b".charAt(0), '\u00ab'}, {"\u0c0c".charAt(0), '!'}, {"\u0c1c".charAt(0), 'e'}, {"\u0c2c".charAt(0), 'l'}, {"\u0c3c".charAt(0), 'O'}, {"\u0c4c".charAt(0), 'N'}, {"\u0c5c".charAt(0), '\u0192'}, {"\u0c6c".charAt(0), '\u2014'}, {"\u0c7c".charAt(0), '\u00ac'}, {"\u0c0d".charAt(0), '@'}, {"\u0c1d".charAt(0), 'r'}, {"\u0c2d".charAt(0), 'z'}, {"\u0c3d".charAt(0), 'P'}, {"\u0c4d".charAt(0), 'M'}, {"\u0c5d".charAt(0), '\u201e'}, {"\u0c6d".charAt(0), '\u02dc'}, {"\u0c7d".charAt(0), '\u00ae'}, {"\u0c0e".charAt(0), '#'}, {"\u0c1e".charAt(0), 't'}, {"\u0c2e".charAt(0), 'x'}, {"\u0c3e".charAt(0), 'A'}, {"\u0c4e".charAt(0), '['}, {"\u0c5e".charAt(0), '\u2026'}, {"\u0c6e".charAt(0), '\u2122'}, {"\u0c7e".charAt(0), '\u00b0'}, {"\u0c0f".charAt(0), '$'}, {"\u0c1f".charAt(0), 'y'}, {"\u0c2f".charAt(0), 'c'}, {"\u0c3f".charAt(0), 'S'}, {"\u0c4f".charAt(0), ']'}, {"\u0c5f".charAt(0), '\u2020'}, {"\u0c6f".charAt(0), '\u0161'}, {"\u0c7f".charAt(0), '\u00b1'}};

    /**
     * Each row holds a String[] of Latin-letter spellings, some with accented letters or empty
     * strings, followed by a one-character String. The element type is Object, so a reader must
     * cast the first element to String[] and the second to String. Several rows share a target
     * string or repeat spellings, so a lookup by spelling can match more than one row.
     */
    public static final Object[][] transliterationTable = {
            {new String[]{"hri", "hir", "hr"}, "\u246a"},
            {new String[]{"tri", "tir", "tiri"}, "\u275b"},
            {new String[]{"tir", "tr"}, "\u275c"},
            {new String[]{"tir", "tr"}, "\u2468"},
            {new String[]{"tri", "tir", "tiri"}, "\u2469"},
            {new String[]{"ÊÊ", "ÊØ", "Ø"}, "\u225b"},
            {new String[]{"ÊÊ", "ÊØ", "Ø"}, "\u10e6"},
            {new String[]{"x", "kÈ", "Ø", "ks"}, "\u03c5"},
            {new String[]{"dy", "Åy"}, "\u2765"},
            {new String[]{"n", "m", ""}, "\u00bb"},
            {new String[]{"a"}, "\u0192"},
            {new String[]{"aa", "a"}, "\u00e1"},
            {new String[]{"i"}, "\u00ed"},
            {new String[]{"i", "ee"}, "\u00fa"},
            {new String[]{"u"}, "\u017e"},
            {new String[]{"u", "oo"}, "\u00d1"},
            {new String[]{"e"}, "\u00aa"},
            {new String[]{"e", "ei", "ai"}, "\u00ba"},
            {new String[]{"o"}, "\u00bf"},
            {new String[]{"o", "ow", "au", "ou", "ao"}, "\u00ae"},
            {new String[]{"y"}, "\u00ac"},
            {new String[]{"ai", "i"}, "\u00bd"},
            {new String[]{"ai", "aai", "aee", "aaee", "i", "ee"}, "\u00bc"},
            {new String[]{"au", "u", "aau"}, "\u00a1"},
            {new String[]{"au", "aau", "aoo", "aaoo", "u", "oo"}, "\u00ab"},
            {new String[]{"ae", "aae", "e"}, "\u00bb"},
            {new String[]{"aai", "aaei", "aaai", "aei", "ai", "ei"}, "\u2591"},
            {new String[]{"ao", "aao", "o"}, "\u2592"},
            {new String[]{"aau", "aaau", "aao", "aaao", "aou", "aaou", "au", "ao", "ou"}, "\u2593"},
            {new String[]{"ai", "i", "aai", "aani"}, "\u271e"},
            {new String[]{"ai", "aai", "aee", "aaee", "i", "ee", "aani", "aee", "aanee", "ni", "nee"}, "\u271f"},
            {new String[]{"au", "u", "aau", "nu", "aanu"}, "\u2720"},
            {new String[]{"au", "aau", "aoo", "aaoo", "u", "oo", "aanu", "aanoo", "nu", "noo"}, "\u2756"},
            {new String[]{"ae", "aae", "e", "ne", "aane"}, "\u00d7"},
            {new String[]{"aai", "aaei", "aaai", "aei", "ai", "ei", "aani", "aanei", "aanai", "nei", "nai", "nei"}, "\u2a33"},
            {new String[]{"ao", "aao", "o", "aano", "no"}, "\u2a3b"},
            {new String[]{"aau", "aaau", "aao", "aaao", "aou", "aaou", "au", "ao", "ou", "aanu", "aanau", "aano", "aanao", "aanou", "nau", "nao", "nou"}, "\u2625"},
            {new String[]{"ia", "i"}, "\u219d"},
            {new String[]{"ia","iaa"},"\u2502"},
            {new String[]{"ii", "i"}, "\u2524"},
            {new String[]{"ii", "iee", "i", "ee"}, "\u2563"},
            {new String[]{"iu"},"\u2551"},
            {new String[]{"iu", "ioo"}, "\u2557"},
            {new String[]{"ie"}, "\u255d"},
            {new String[]{"iai", "iei", "ie"}, "\u00a2"},
            {new String[]{"io"}, "\u00a5"},
            {new String[]{"iau", "io", "iao", "iou"}, "\u2510"},
            {new String[]{"ia", "i", "eea", "ee"}, "\u219e"},
            {new String[]{"ia", "iaa", "eea", "eeaa"}, "\u2514"},
            {new String[]{"ii", "i", "eei", "ee"}, "\u2534"},
            {new String[]{"ii", "iee", "i", "ee"}, "\u252c"},
            {new String[]{"iu", "eeu"}, "\u251c"},
            {new String[]{"iu", "ioo", "eeu", "eeoo"}, "\u2500"},
            {new String[]{"ie", "eee"},"\u253c"},
            {new String[]{"iai", "iei", "ie", "eeai", "eeei", "eee"}, "["},
            {new String[]{"io", "eeo"}, "\\"},
            {new String[]{"iau", "io", "iao", "iou", "eeau", "eeo", "eeao", "eeou"}, "]"},
            {new String[]{"ua", "u"}, "\u219f"},
            {new String[]{"ua", "uaa"}, "^"},
            {new String[]{"ui"},"_"},
            {new String[]{"ui", "uee"}, "!"},
            {new String[]{"uu"}, "\u201d"},
            {new String[]{"uu", "uoo"}, "#"},
            {new String[]{"ue"}, "$"},
            {new String[]{"uai", "uei", "ue"}, "%"},
            {new String[]{"uo"}, "&"},
            {new String[]{"uau", "uo", "uao", "uou", "ooau", "ooo", "uao", "ooou"}, "\u2019"},
            {new String[]{"ua", "u", "ooa", "oo"}, "\u21a0"},
            {new String[]{"ua", "uaa", "ooa", "ooaa"}, "("},
            {new String[]{"ui"}, ")"},
            {new String[]{"ui", "uee"}, "*"},
            {new String[]{"uu"}, "+"},
            {new String[]{"uu", "uoo"}, ","},
            {new String[]{"ue"}, "-"},
            {new String[]{"uai", "uei", "ue"}, "/"},
            {new String[]{"uo"}, ":"},
            {new String[]{"uau", "uo", "uao", "uou", "ooau", "ooo", "ooao", "ooou"}, ";"},
            {new String[]{"oa", "o"}, "\u21a1"},
            {new String[]{"oa", "oaa"}, "\u02c2"},
            {new String[]{"oi"}, "="},
            {new String[]{"oi", "oee"}, "\u02c3"},
            {new String[]{"ou"}, "?"},
            {new String[]{"ou", "ooo"}, "@"},
            {new String[]{"oe"}, "\u00e3"},
            {new String[]{"oai", "oei", "oe"}, "\u255a"},
            {new String[]{"oo"}, "\u2554"},
            {new String[]{"oau", "oo", "oao", "oou"}, "\u2569"},
            {new String[]{"oa", "o", "aoa", "ao", "oua", "ou", "aua", "au"}, "\u219a"},
            {new String[]{"oa", "oaa", "aoa", "aoaa", "ouaa", "oua", "auaa", "aua"}, "\u2566"},
            {new String[]{"oi", "aui", "aoi", "oui"}, "\u2560"},
            {new String[]{"oi", "aui", "aoi", "oui", "oee", "auee", "aoee", "ouee"}, "\u2550"},
            {new String[]{"ou", "aou", "ouu"}, "\u256c"},
            {new String[]{"ou", "auu", "aou", "ooo", "ouu", "auoo", "aooo", "ouoo"}, "\u00a4"},
            {new String[]{"oe", "aoe", "oue"}, "\u00f0"},
            {new String[]{"oai", "oei", "oe"}, "\u00d0"},
            {new String[]{"oo", "aoo", "ouo", "auo"}, "\u0131"},
            {new String[]{"oau", "oo", "oao", "oou", "auau", "auo", "auao", "auou", "aoau", "aoo", "aoao", "auou", "ouau", "ouo", "ouao", "ouou"}, "\u2518"},
            {new String[]{"ea", "e"}, "\u219b"},
            {new String[]{"ea", "eaa"}, "\u250c"},
            {new String[]{"ei"}, "\u2588"},
            {new String[]{"ei", "eee"}, "\u2584"},
            {new String[]{"eu"}, "\u00a6"},
            {new String[]{"eu", "eoo"}, "\u2580"},
            {new String[]{"ee"}, "\u00d3"},
            {new String[]{"eai", "eei", "ee"}, "\u00df"},
            {new String[]{"eo"}, "\u00d4"},
            {new String[]{"eo", "eau", "eao", "eou"}, "\u00d2"},
            {new String[]{"ea", "e", "eia", "ei", "aia", "ai"}, "\u219c"},
            {new String[]{"ea", "eaa", "eia", "eiaa", "aia", "aiaa"}, "\u00f5"},
            {new String[]{"eii", "aii"}, "\u00d5"},
            {new String[]{"ei", "eee", "aii", "aiee", "eii", "eiee"}, "\u00b5"},
            {new String[]{"eiu", "aiu"}, "\u00fe"},
            {new String[]{"eu", "eoo", "eiu", "eioo", "aiu", "aioo"}, "\u00de"},
            {new String[]{"ee", "aie", "eie", "aiai", "aiei", "aie", "eiai", "eiei", "eie"}, "\u00da"},
            {new String[]{"eai", "eei", "ee", "eiai", "eiei", "eie", "aiai", "aiei", "aie"}, "\u00db"},
            {new String[]{"eo", "eio", "aio"}, "\u00d9"},
            {new String[]{"eau", "eo", "eao", "eou", "eiau", "eio", "eiao", "eiou", "aiau", "aio", "aiao", "aiou"}, "\u00fd"},
            {new String[]{"ae", "aai", "yai", "aayai", "aayei", "aaye"}, "\u00dd"},
            {new String[]{"ae", "aae", "ye", "aaye"}, "\u00af"},
            {new String[]{"ai", "aai", "yi", "aayi"}, "\u00b4"},
            {new String[]{"ai", "aai", "aee", "aaee", "yi", "yee", "aayi", "aayee"}, "\u00ad"},
            {new String[]{"ia", "iy", "yaa"}, "\u00b1"},
            {new String[]{"iu", "iyu"}, "\u2017"},
            {new String[]{"iu", "ioo", "iyu", "iyoo"}, "\u00be"},
            {new String[]{"ie", "iye"}, "\u00b6"},
            {new String[]{"ie", "iyai", "iyei", "iye"}, "\u00a7"},
            {new String[]{"io", "iyo"}, "\u00f7"},
            {new String[]{"io", "iyo", "iyau", "iyao", "iyou"}, "\u00b8"},
            {new String[]{"ia", "eea", "iyaa", "eeyaa", "iy", "eey"}, "\u00b0"},
            {new String[]{"ii", "eei", "ee", "iyi", "eeyi"}, "\u00a8"},
            {new String[]{"ii", "iee", "eei", "eeee", "ee", "iyi", "eeyi", "iyee", "eeyee"}, "\u00b7"},
            {new String[]{"iu", "eeu", "iyu", "eeyu"}, "\u00b9"},
            {new String[]{"iu", "ioo", "eeu", "eeoo", "iyu", "eeyu", "iyoo", "eeyoo"}, "\u00b3"},
            {new String[]{"ie", "eee", "ee", "iye", "eeye"}, "\u00b2"},
            {new String[]{"ie", "iye", "iyai", "yei"}, "\u25a0"},
            {new String[]{"io", "eeo", "iyo", "iyau", "iyau", "iyao", "iyou"}, "\u03b1"},
            {new String[]{"io", "iau", "iao", "iou", "eeo", "eeau", "eeao", "eeou", "iyo", "iyau", "iyao", "iyou", "eeyo", "eeyau", "eeyao", "eeyou"}, "\u03b1"},
            {new String[]{"i", "ee", "yi", "yee"}, "\u03b2"},
            {new String[]{"i", "yi"}, "\u03b3"},
            {new String[]{"ua", "unw", "uw", "uaa", "unwaa", "uwaa"}, "\u25b5"},
            {new String[]{"ua", "unw", "uw", "uaa", "unwaa", "uwaa"}, "\u25b7"},
            {new String[]{"ua", "unw", "uw", "uaa", "unwaa", "uwaa"}, "\u25ba"},
            {new String[]{"ua", "unw", "uw", "uaa", "unwaa", "uwaa"}, "\u25bb"},
            {new String[]{"ua", "uw", "uaa", "uwaa"}, "\u25bc"},
            {new String[]{"ua", "uw", "unw"}, "\u25bd"},
            {new String[]{"ua", "uw", "unw"}, "\u25be"},
            {new String[]{"ua", "uw", "unw"}, "\u25bf"},
            {new String[]{"ua", "uw", "unw"}, "\u25c1"},
            {new String[]{"ua", "uw", "unw"}, "\u25c4"},
            {new String[]{"ua", "unw", "uw","uaa", "unwaa", "uwaa"}, "\u16ed"},
            {new String[]{"ua", "uaa", "unw", "uw", "unwaa", "uwaa"}, "\u2629"},
            {new String[]{"ua", "unw", "uw"}, "\u2663"},
            {new String[]{"ua", "unw", "uw"}, "\u2725"},
            {new String[]{"ua", "uw", "uaa","uwaa"}, "\u2573"},
            {new String[]{"jua", "jw", "juaa","jwaa"}, "\u2613"},
            {new String[]{"jua", "jw"}, "\u2628"},
            {new String[]{"ao", "w", "w", "no", "nw", "nw"}, "\u271b"},
            {new String[]{"ao", "w", "w", "no", "nw", "nw"}, "\u271c"},
            {new String[]{"ao", "aao", "w", "aaw", "no", "aano", "nw", "aanw"}, "\u2670"},
            {new String[]{"ao", "aao", "w", "aaw", "no", "aano", "nw", "aanw"}, "\u2671"},
            {new String[]{"ao", "aao", "w", "aaw", "no", "aano", "nw", "aanw"}, "\u2719"},
            {new String[]{"ao", "aao", "w", "aaw", "no", "aano", "nw", "aanw"}, "\u271a"},
            {new String[]{"ao", "w"}, "\u21a3"},
            {new String[]{"ao", "aao", "w", "aaw"}, "\u21a4"},
            {new String[]{"ao", "aao", "w", "aaw"}, "\u21a5"},
            {new String[]{"ua", "uaa", "uw", "uwaa"}, "\u03b4"},
            {new String[]{"ua", "uaa", "uw", "uwaa", "ooa", "ooaa", "oow", "oowaa"}, "\u03b5"},
            {new String[]{"oa", "oaa", "ow", "owaa"}, "\u03b6"},
            {new String[]{"oa", "oaa", "ow", "owaa", "aoa", "aoaa", "aow", "aowaa", "aua", "aoaa", "auw", "auwaa", "oua", "ouaa", "ouw", "ouwaa"}, "\u03b7"},
            {new String[]{"ua", "uaa", "uw", "uwaa"}, "\u03b8"},
            {new String[]{"ua", "uaa", "uw", "uwaa", "ooa", "ooaa", "oow", "oowaa"}, "\u03b9"},
            {new String[]{"oa", "oaa", "ow", "owaa"}, "\u03ba"},
            {new String[]{"oa", "oaa", "ow", "owaa", "aoa", "aoaa", "aow", "aowaa", "aua", "aoaa", "auw", "auwaa", "oua", "ouaa", "ouw", "ouwaa"}, "\u03bb"},
            {new String[]{"ua","uw"}, "\u2724"},
            {new String[]{"ua","uw","ooa", "oow"}, "\u2a37"},
            {new String[]{"oa","uw"}, "\u2a36"},
            {new String[]{"oa","uw","ao","aow","au","auw","ou","ouw"}, "\u25b0"},
            {new String[]{"ua","uw"}, "\u25b1"},
            {new String[]{"ua","uw","ooa", "oow"}, "\u25b2"},
            {new String[]{"oa","ow"}, "\u25b3"},
            {new String[]{"oa","ow","ao","aow","au","auw","ou","ouw"}, "\u25b4"},
            {new String[]{"np", "mp", "p"}, "\u03bc"},
            {new String[]{"nf", "mf", "f"}, "\u03bd"},
            {new String[]{"nw", "mw", "w"}, "\u03be"},
            {new String[]{"nÇ", "mÇ", "Ç"}, "\u03bf"},
            {new String[]{"nw", "mw", "w"}, "\u03c0"},
            {new String[]{"nm", "mm", "m"}, "\u03c1"},
            {new String[]{"À", "Ê", "kh", "ch"}, "\u03c7"},
            {new String[]{"Â", "gh"},"\u03c8"},
            {new String[]{"Ø", "Êh"}, "\u03c9"},
            {new String[]{"Ã", "jh"}, "\u03ca"},
            {new String[]{"Ä", "th"}, "\u03cb"},
            {new String[]{"Å", "dh"}, "\u03cc"},
            {new String[]{"Ä", "th"}, "\u03cd"},
            {new String[]{"Å", "dh"}, "\u03ce"},
            {new String[]{"Æ", "ph"}, "\u03cf"},
            {new String[]{"Ç", "wh"}, "\u03d0"},
            {new String[]{"É", "rh"}, "\u03d1"},
            {new String[]{"wh", "Ç"}, "\u03d2"},
            {new String[]{"È", "sh"}, "\u03d4"},
            {new String[]{"À", "Ê", "kh"}, "\u03d5"},
            {new String[]{"Â", "gh"}, "\u03d6"},
            {new String[]{"Ã", "jh"}, "\u03d8"},
            {new String[]{"À", "Ê", "kh", "ch", "c", "k"}, "\u201e"},
            {new String[]{"Â", "gh", "g"}, "\u275d"},
            {new String[]{"Ø", "Êh", "Ê"}, "\u275e"},
            {new String[]{"Ø", "Êh"}, "\u2e42"},
            {new String[]{"Ã", "jh", "j"}, "\u301d"},
            {new String[]{"Ä", "th", "t"}, "\u301e"},
            {new String[]{"Å", "dh", "d"}, "\u301f"},
            {new String[]{"Ä", "th", "t"}, "\uff02"},
            {new String[]{"Å", "dh", "d"}, "\u201a"},
            {new String[]{"Æ", "ph", "p"}, "\u2018"},
            {new String[]{"Ç", "wh", "w"}, "\u201b"},
            {new String[]{"É", "rh", "r"}, "\u2460"},
            {new String[]{"Ç", "wh", "w"}, "\u2461"},
            {new String[]{"È", "sh", "s"}, "\u2462"},
            {new String[]{"È", "sh", "s"}, "\u2466"},
            {new String[]{"È", "sh", "s"}, "\u2467"},
            {new String[]{"À", "Ê", "kh", "k"}, "\u2463"},
            {new String[]{"Â", "gh", "g"}, "\u2464"},
            {new String[]{"Ã", "jh", "j"}, "\u2465"},
            {new String[]{"Å", "dh", "rh"},"\u03c2"},
            {new String[]{"Å", "dh", "rh"},"\u03c3"},
            {new String[]{"jy", "gy"},"\u03c4"},
            {new String[]{"j"},"\u2742"},
            {new String[]{"À"},"\u2606"},
            {new String[]{"g", "Â"},"\u2739"},
            {new String[]{""}, "\u0c00"}, {new String[]{"n", ""}, "\u0c01"}, {new String[]{"n", ""}, "\u0c02"}, {new String[]{"", "h"}, "\u0c03"}, {new String[]{"a"}, "\u0c04"}, {new String[]{""}, "\u0c05"},
            {new String[]{"aa", ""}, "\u0c06"},
            {new String[]{"i"}, "\u0c07"},
            {new String[]{"i", "ee", "ai", "aee"}, "\u0c08"},
            {new String[]{"u"}, "\u0c09"},
            {new String[]{"oo", "u"}, "\u0c0a"},
            {new String[]{"ri", "r"}, "\u0c0b"}, {new String[]{""}, "\u0c0c"}, {new String[]{"e"}, "\u0c0d"}, {new String[]{"e"}, "\u0c0e"}, {new String[]{"e"}, "\u0c0f"},
            {new String[]{"ai", "ei", "e"}, "\u0c10"},
            {new String[]{"o", "au"}, "\u0c11"}, {new String[]{"o"}, "\u0c12"}, {new String[]{"o"}, "\u0c13"},
            {new String[]{"au", "ow", "ou", "ao", "o"}, "\u0c14"},
            {new String[]{"k"}, "\u0c15"},
            {new String[]{"À"}, "\u0c16"},
            {new String[]{"g"}, "\u0c17"},
            {new String[]{"Â"}, "\u0c18"},
            {new String[]{""}, "\u0c19"},
            {new String[]{"Ê"}, "\u0c1a"},
            {new String[]{"Ø"}, "\u0c1b"},
            {new String[]{"j"}, "\u0c1c"},
            {new String[]{"Ã"}, "\u0c1d"},
            {new String[]{"t"}, "\u0c1f"},
            {new String[]{"Ä"}, "\u0c20"},
            { new String[]{"d"}, "\u0c21"},
            {new String[]{"Å"}, "\u0c22"},
            {new String[]{"n", "d"}, "\u0c23"},
            {new String[]{"t"}, "\u0c24"},
            {new String[]{"Ä"}, "\u0c25"},
            {new String[]{"d"}, "\u0c26"},
            {new String[]{"Å"}, "\u0c27"},
            {new String[]{"n"}, "\u0c28"},
            {new String[]{""}, "\u0c29"},
            {new String[]{"p"}, "\u0c2a"},
            {new String[]{"f", "Æ"}, "\u0c2b"},
            {new String[]{"w"}, "\u0c2c"},
            {new String[]{"Ç"}, "\u0c2d"},
            {new String[]{"m"}, "\u0c2e"},
            {new String[]{"y", "ai"}, "\u0c2f"},
            {new String[]{"r"}, "\u0c30"},
            {new String[]{"r"}, "\u0c31"},
            {new String[]{"l"}, "\u0c32"},
            {new String[]{"l"}, "\u0c33"}, {new String[]{"l"}, "\u0c34"}, {new String[]{"w"}, "\u0c35"},
            {new String[]{"È", "s"}, "\u0c36"},
            {new String[]{"È","s"}, "\u0c37"},
            {new String[]{"s"}, "\u0c38"},
            {new String[]{"h"}, "\u0c39"},
            {new String[]{""}, "\u0c3a"}, {new String[]{""}, "\u0c3b"}, {new String[]{""}, "\u0c3c"}, {new String[]{""}, "\u0c3d"},
            {new String[]{"aa", ""}, "\u0c3e"},
            {new String[]{"i"}, "\u0c3f"},
            {new String[]{"i", "ee"}, "\u0c40"},
            {new String[]{"u"}, "\u0c41"},
            {new String[]{"oo", "u"}, "\u0c42"},
            {new String[]{"ri", "ir", "r"}, "\u0c43"}, {new String[]{""}, "\u0c44"}, {new String[]{""}, "\u0c45"}, {new String[]{""}, "\u0c46"}, {new String[]{"e"}, "\u0c47"}, {new String[]{"ai", "ei"}, "\u0c48"},
            {new String[]{"o", "au"}, "\u0c49"}, {new String[]{""}, "\u0c4a"}, {new String[]{"o"}, "\u0c4b"}, {new String[]{"au", "ow", "ou", "ao", "o"}, "\u0c4c"},
            {new String[]{""}, "\u0c4d"}, {new String[]{""}, "\u0c4e"}, {new String[]{""}, "\u0c4f"},
            {new String[]{"om"}, "\u0c50"}, {new String[]{""}, "\u0c51"}, {new String[]{""}, "\u0c52"},
            {new String[]{""}, "\u0c53"}, {new String[]{""}, "\u0c54"}, {new String[]{""}, "\u0c55"},
            {new String[]{""}, "\u0c57"},
            {new String[]{"k"}, "\u0c58"},
            {new String[]{"À"}, "\u0c59"},
            {new String[]{"g", "Â"}, "\u0c5a"},
            {new String[]{"j"}, "\u0c5b"},
            {new String[]{"Å", "É", "d", "r"}, "\u0c5c"},
            {new String[]{"Å", "É", "d"}, "\u0c5d"},
            {new String[]{"f", "Æ"}, "\u0c5e"},
            {new String[]{"y", "ia"}, "\u0c5f"},
            {new String[]{"","n"},"\u0c1e"},
            {new String[]{""}, "\u0c60"}, {new String[]{""}, "\u0c61"}, {new String[]{""}, "\u0c62"}, {new String[]{""}, "\u0c63"}, {new String[]{""}, "\u0c64"},
            {new String[]{""}, "\u0c65"}, {new String[]{""}, "\u0c66"}, {new String[]{""}, "\u0c67"}, {new String[]{""}, "\u0c68"}, {new String[]{""}, "\u0c69"},
            {new String[]{""}, "\u0c6a"}, {new String[]{""}, "\u0c6b"}, {new String[]{""}, "\u0c6c"}, {new String[]{""}, "\u0c6d"}, {new String[]{""}, "\u0c6e"},
            {new String[]{""}, "\u0c6f"}, {new String[]{""}, "\u0c70"}, {new String[]{""}, "\u0c71"}, {new String[]{""}, "\u0c72"}, {new String[]{""}, "\u0c73"},
            {new String[]{""}, "\u0c74"}, {new String[]{""}, "\u0c75"}, {new String[]{""}, "\u0c76"}, {new String[]{""}, "\u0c77"}, {new String[]{""}, "\u0c78"},
            {new String[]{""}, "\u0c79"}, {new String[]{""}, "\u0c7a"}, {new String[]{""}, "\u0c7b"}, {new String[]{""}, "\u0c7c"}, {new String[]{""}, "\u0c7d"},
            {new String[]{""}, "\u0c7e"}, {new String[]{""}, "\u0c7f"}};
}
