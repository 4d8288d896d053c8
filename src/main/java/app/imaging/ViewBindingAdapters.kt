/*
 * Static data binding adapters that let layout XML set view attributes. The AutoCompleteTextView
 * adapters read text back for two-way binding and report dropdown item clicks as value changes.
 * loadImage builds a Coil request from up to five optional attributes. Adapters that take a
 * nullable view do nothing when it is null.
 */
package app.imaging

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.textfield.TextInputLayout
import org.mibevel.lib.view.SegmentedButton
import kotlin.math.roundToInt

/**
 * View bindings
 */
object ViewBindingAdapters {

    @Suppress("unused")
    @JvmStatic
    @InverseBindingAdapter(attribute = "text")
    fun textOf(view: AutoCompleteTextView?): String? = view?.text?.toString()

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter("app:adapterIfPresent")
    fun setAdapterIfPresent(view: AutoCompleteTextView?, adapter: ArrayAdapter<*>?) {
        view?.setAdapter(adapter)
    }

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter("app:textWithoutFilter")
    fun setTextWithoutFilter(view: AutoCompleteTextView?, text: String?) {
        // Passing false skips filtering, so setting the text from data does not open the
        // suggestion dropdown.
        view?.setText(text, false)
    }

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter("app:backgroundAlpha")
    fun setBackgroundAlpha(view: View?, alpha: Float) {
        (view?.background as? ColorDrawable)?.let { b ->
            view?.background = ColorDrawable(ColorUtils.setAlphaComponent(b.color, (alpha * 255.0).roundToInt()))
        }
    }

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter(
        value = ["app:endDrawableRes"],
        requireAll = false
    )
    fun setEndDrawableRes(view: TextView?, @DrawableRes drawableRes: Int) {
        // The zeros clear the start, top and bottom compound drawables, so only the end one
        // remains.
        view?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0)
    }

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter("bind:errorRes")
    fun setErrorRes(textInputLayout: TextInputLayout, @StringRes error: Int?) {
        // A null resource clears the error shown by the layout.
        textInputLayout.error = error?.let { textInputLayout.context?.getString(it) }
    }

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter("bind:imageRes")
    fun setImageRes(imageView: ImageView, @DrawableRes imageRes: Int) {
        imageView.setImageResource(imageRes)
    }

    @Suppress("unused")
    @JvmStatic
    @BindingAdapter(
        value = ["app:imageUrl", "app:placeholder", "app:error", "app:imageCrossfade", "app:imageListener"],
        requireAll = false
    )
    fun loadImage(
        view: ImageView?, imageUrl: String?, placeholderDrawable: Drawable?, errorDrawable: Drawable?, imageCrossfade: Boolean?,
        imageListener: ImageRequest.Listener?
    ) {
        // A blank or empty URL becomes null, so the request carries no data instead of an empty
        // string.
        val refinedImageUrl = imageUrl.takeIf { !it.isNullOrBlank() }
        view?.let {
            val loader = Coil.imageLoader(it.context)
            val request = ImageRequest.Builder(it.context).data(refinedImageUrl).target(it)
            request.error(errorDrawable)
            request.placeholder(placeholderDrawable)
            // A true imageCrossfade adds a circle crop. Null or false leaves the image uncropped.
            if (imageCrossfade == true) request.transformations(CircleCropTransformation())
            request.listener(imageListener)
            loader.enqueue(request.build())
        }
    }

    @Suppress("unused")
    @BindingAdapter(value = ["app:selected"])
    @JvmStatic
    fun setSegmentSelected(button: SegmentedButton, selected: Boolean) {
        button.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter(value = ["itemSelfValueChanged"])
    @Suppress("unused")
    fun bindItemClick(view: AutoCompleteTextView?, attrChange: InverseBindingListener) {
        // Each dropdown item click calls onChange, so data binding reads the view's value back
        // through its inverse adapter. Any earlier item click listener is replaced.
        view?.setOnItemClickListener { parent, v, position, id -> attrChange.onChange() }
    }

}
