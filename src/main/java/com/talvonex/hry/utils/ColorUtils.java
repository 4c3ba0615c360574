package com.talvonex.hry.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Parses a server colour: hex RRGGBB or AARRGGBB, with or without a leading "#"; "ff000000"
     * is opaque black.
     */
    public static int colorStr2Color(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
