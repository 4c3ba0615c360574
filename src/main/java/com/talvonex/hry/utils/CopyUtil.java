/*
 * Copies plain text to the system clipboard.
 */
package com.talvonex.hry.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtil {
    /**
     * Puts text on the clipboard under the given label.
     */
    public static void CopyString(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label names the clip, and setPrimaryClip replaces whatever the clipboard held
        // before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
