/*
 * Finds resource ids at runtime through getIdentifier in the app's own package, so the layout
 * named "x" gives the same id as R.layout.x. An unknown name yields 0, which callers must check
 * before inflating or finding views.
 */
package app.device;

import android.content.Context;

/**
 * Looks up the app's own resources by name; 0 when nothing matches.
 */
public class ResourceUtil {

    public static int getLayoutRes(Context context, String name) {
        return getResourceId(context, "layout", name);
    }

    public static int getIdRes(Context context, String name) {
        return getResourceId(context, "id", name);
    }

    public static int getStyleRes(Context context, String name) {
        return getResourceId(context, "style", name);
    }

    private static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
