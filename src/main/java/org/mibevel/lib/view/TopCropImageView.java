package org.mibevel.lib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view which scales the image to fill the frame and crops it at its top.
 */
public class TopCropImageView extends ImageView {

    /**
     * Constructor.
     * @param context context to attach the view.
     * @param attrs attributes set to the tag.
     */
    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMatrixScaleType();
    }

    /**
     * Sets the scale mode to image matrix when using scale type matrix.
     */
    private void setMatrixScaleType() {
        // The image matrix set in setFrame only takes effect with scale type MATRIX.
        setScaleType(ScaleType.MATRIX);
    }


    /**
     * Applies a matrix which scales the image up to fill the frame,
     * centers it horizontally and aligns it to the bottom.
     * @param l left
     * @param t top
     * @param r right
     * @param b bottom
     * @return return value of the super method
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
         float frameWidth = r - l;
         float frameHeight = b - t;

         // Without a drawable there is nothing to scale yet.
         if (getDrawable() == null) {
             return super.setFrame(l, t, r, b);
         }
         final float intrinsicWidth = getDrawable().getIntrinsicWidth();
         final float intrinsicHeight = getDrawable().getIntrinsicHeight();

        float factor;
        boolean factorNeeded = frameWidth > intrinsicWidth
                || frameHeight > intrinsicHeight;

        // Scale only if the frame is larger than the image
        if (factorNeeded) {
            // The larger ratio makes the image cover both dimensions. Example: a 100x50 image in a
            // 300x300 frame gives a factor of 6, so the image becomes 600x300.
            factor = Math.max(frameWidth / intrinsicWidth, frameHeight / intrinsicHeight);
        } else {
            // Keep size
            factor = 1F;
        }

        Matrix matrix = this.getImageMatrix();
        // setScale replaces the earlier matrix values, so repeated frame changes do not
        // accumulate.
        matrix.setScale(factor, factor, 0F, 0F);
        // The image is centered horizontally and aligned to the bottom. In the example, x becomes
        // (300 - 600) / 2 = -150 and y becomes 300 - 300 = 0.
        matrix.postTranslate((frameWidth - intrinsicWidth * factor) / 2F, frameHeight - intrinsicHeight * factor);
        this.setImageMatrix(matrix);

        // The matrix is set before the frame is applied by super.
        return super.setFrame(l, t, r, b);
    }
}
