package com.zenrizo;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;

import java.io.File;

// Placeholder: filled by the panels part.
public class ZenrizoContentCommitUtil {
    public static boolean isCommitContentSupported(Context context, EditorInfo editorInfo, String mimeType,
                                                   InputConnection inputConnection, InputBinding inputBinding) {
        return false;
    }

    public static boolean doCommitContent(Context context, InputConnection inputConnection, EditorInfo editorInfo,
                                          String mimeType, File file, String extension) {
        return false;
    }
}
