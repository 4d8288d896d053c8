/*
 * Singleton that asks a View to rebuild its outline, then returns true on every call.
 */
package app.render;

import android.view.View;

final class ViewOutlineHelper {
    public static final ViewOutlineHelper INSTANCE = new ViewOutlineHelper();

    private ViewOutlineHelper() {
    }

    public final boolean invalidateOutline(View view) {
        view.invalidateOutline();
        return true;
    }
}
