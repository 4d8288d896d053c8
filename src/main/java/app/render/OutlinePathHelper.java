/*
 * Copies a Path into an Android Outline. It accepts only a PlatformPath, since that type exposes
 * the android.graphics.Path the Outline needs.
 */
package app.render;

import android.graphics.Outline;

import app.graphics.Path;
import app.graphics.PlatformPath;

public final class OutlinePathHelper {
    public static final OutlinePathHelper INSTANCE = new OutlinePathHelper();

    private OutlinePathHelper() {
    }

    public final void setOutlinePath(Outline outline, Path path) {
        if (path instanceof PlatformPath) {
            outline.setPath(((PlatformPath) path).getAndroidPath());
            return;
        }
        // Any other Path implementation reaches this line and throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");

    }
}
