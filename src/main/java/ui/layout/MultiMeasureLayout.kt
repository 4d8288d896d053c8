/*
 * Emits a reusable LayoutNode for the given content and measure policy, and sets canMultiMeasure
 * on the node.
 */
package ui.layout

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import ui.node.ComposeUiNode
import ui.node.LayoutNode

/**
 * Layout whose children may be measured more than once.
 */
@Composable
fun MultiMeasureLayout(modifier: Modifier = Modifier, content:@Composable ()->Unit, measurePolicy: MeasurePolicy) {
	// The key hash, the materialized modifier and the composition locals are read from the current
	// composer before the node is emitted, then pushed into it by the update block.
	val compositeKeyHash = currentCompositeKeyHash
	val materialized = currentComposer.materialize(modifier)
	val localMap = currentComposer.currentCompositionLocalMap
	// The set calls update the node when their values change. init runs only when the node is
	// inserted, so canMultiMeasure is not set again on each recomposition.
	ReusableComposeNode<LayoutNode, Applier<Any>>(
		factory = LayoutNode.Constructor,
		update = {
			set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
			set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
			init { canMultiMeasure = true }
			set(materialized, ComposeUiNode.SetModifier)
			set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
		},
		content = content
	)
}
