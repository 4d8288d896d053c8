// Stand-in for androidx.compose.ui:ui-viewbinding's AndroidViewBinding, which no registry serves: shows a view
// binding's root inside a composable, inflated once through the given factory, on the real AndroidView.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            val parent = FrameLayout(context)
            val binding = factory(LayoutInflater.from(context), parent, false)
            parent.addView(binding.root)
            // sized as the library sizes the root it shows: by the root's own layout params (match_parent fills the width)
            binding.root.layoutParams?.let { parent.layoutParams = ViewGroup.LayoutParams(it) }
            parent.tag = binding
            parent
        },
        modifier = modifier,
        update = { parent ->
            @Suppress("UNCHECKED_CAST")
            (parent.tag as T).update()
        }
    )
}
