/*
 * isCommitContentSupported checks that the editor lists a matching MIME type, and is meant to run
 * before doCommitContent. doCommitContent copies the file into the shared folder and gets a
 * content URI for it from FileProvider under AUTHORITY. It then grants the editor read access and
 * commits the URI through InputConnectionCompat.
 */
package com.zenrizo;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import java.io.File;

/**
 * Commits an image into the editor as content (the editor must list its MIME type).
 */
public class ZenrizoContentCommitUtil {

    /**
     * The authority FileProvider.getUriForFile looks up; it must match a provider the app
     * declares.
     */
    public static final String AUTHORITY = "zenrizoTelugu";

    public static boolean isCommitContentSupported(Context context, EditorInfo editorInfo, String mimeType,
            InputConnection inputConnection, InputBinding inputBinding) {
        if (editorInfo == null || inputConnection == null) {
            return false;
        }
        for (String supportedMimeType : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(mimeType, supportedMimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the file into the FileProvider's folder and commits its content URI.
     */
    public static boolean doCommitContent(Context context, InputConnection inputConnection, EditorInfo editorInfo,
            String mimeType, File file, String extension) {
        // The copy lands in the folder the provider shares, as a new timestamped file on each
        // call.
        File output = ZenrizoUtils.makeDirectoryAndCreateFile(context, extension);
        ZenrizoUtils.copyFile(file, output);
        Uri contentUri = FileProvider.getUriForFile(context, AUTHORITY, output);
        int flags = 0;
        // From API 25 the read grant travels with commitContent as a flag; before that it is
        // granted directly to the editor's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags |= InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        } else {
            context.grantUriPermission(editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        InputContentInfoCompat contentInfo = new InputContentInfoCompat(contentUri,
                new ClipDescription(output.getName(), new String[]{mimeType}), null);
        // The result is commitContent's own, false when the editor refuses the content.
        return InputConnectionCompat.commitContent(inputConnection, editorInfo, contentInfo, flags, null);
    }
}
