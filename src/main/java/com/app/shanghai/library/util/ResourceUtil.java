package com.app.shanghai.library.util;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's own package.
 */
public class ResourceUtil {

    /** Id of the resource, e.g. ("drawable", "icon_qrcode"); 0 when there is none. */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
