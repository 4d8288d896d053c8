/*
 * Compound button with an image and a label, both settable from XML attributes or from code. Each
 * property setter writes straight into the inflated views.
 */
package org.mibevel.lib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.units.ThemeAttrs
import org.mibevel.lib.SheetAttrs
import org.mibevel.lib.databinding.HomeButtonBinding

class HomeButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Declared before the properties and the init block so that it exists when their setters run
     * during construction.
     */
    private val binding = HomeButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String = ""
        set(value) {
            field = value
            binding.homeButtonText.text = value
        }

    var image: Drawable? = null
        set(value) {
            field = value
            binding.homeButtonImage.setImageDrawable(value)
        }

    init {
        val a = context.theme
            .obtainStyledAttributes(attrs, SheetAttrs.styleable, 0, 0)
        try {
            text = a.getString(SheetAttrs.textIndex)?:""
            val imageRes = a.getResourceId(SheetAttrs.imageIndex, 0)
            setImageResource(imageRes)
        } finally {
            // Recycles the attribute array even when reading it or a setter throws.
            a.recycle()
        }
    }

    fun setImageResource(@DrawableRes imageRes: Int) {
        // Resource id 0, the default when the attribute is missing, clears the image.
        image = if (imageRes != 0) {
           ThemeAttrs.getInstance(context).getDrawable(imageRes)
        } else {
            null
        }
    }
}
