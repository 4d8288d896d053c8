/*
 * Base bottom sheet dialog whose body is a Compose view. onCreate inflates a data-bound layout,
 * installs it through the overridden setContentView and then sets the themed RenderContent
 * composable on its compose view. The override makes the dialog the lifecycle and saved-state
 * owner of the sheet's private container view, which a compose view looks up among its ancestors.
 * Subclasses only supply RenderContent.
 */
package app.imaging

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.ui.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.mibevel.lib.DrawableRes
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.SheetViewComposeBinding

abstract class BottomSheetContentDialog(context: Context) : BottomSheetDialog(context, DrawableRes.bottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<SheetViewComposeBinding>(
            LayoutInflater.from(context),
            ViewResourceIds.sheet_view_compose, null, false
        )
        setContentView(binding.root)
        // Runs after setContentView, so the owners are already on the container when the compose
        // view attaches and composes.
        binding.contentComposeView.setContent { AppTheme { RenderContent() } }
    }

    // Registers this dialog as view tree owner on BottomSheetDialog's private container view
    override fun setContentView(view: View) {
        super.setContentView(view)
        // The field is looked up by its name "container". If the library has no such field,
        // getDeclaredField throws NoSuchFieldException here and the dialog fails to create.
        val field = BottomSheetDialog::class.java.getDeclaredField("container")
        field.isAccessible = true
        val v = field.get(this) as View
        v.setViewTreeLifecycleOwner(this)
        v.setViewTreeSavedStateRegistryOwner(this)
    }

    @Composable
    abstract fun RenderContent()
}
