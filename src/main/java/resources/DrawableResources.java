package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables for the data-binding classes.
 */
public abstract class DrawableResources
{
    /**
     * Loads through AppCompatResources, so vector drawables load on every API level, themed by the
     * given context.
     */
    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int id)
    {
        return AppCompatResources.getDrawable(context, id);
    }
}
