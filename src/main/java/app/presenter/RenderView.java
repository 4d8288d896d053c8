/*
 * Extends c3.d_2 with access to a Drawable; StateRenderer calls its a and c methods.
 */
package app.presenter;

import android.graphics.drawable.Drawable;

public interface RenderView extends c3.d_2 {

    Drawable getDrawable();
}
