/*
 * isAvailable returns true for any RenderImage passed in.
 */
package app.render;

public abstract class NavCommandUtils {
    public static boolean isAvailable(RenderImage image){
        return true;
    }

}
