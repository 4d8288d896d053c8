/*
 * Gives access to a layout node's subcompositions. measureBlock attaches the state by reusing the
 * node's LayoutNodeSubcompositionsState or creating and storing one, then prepares it and applies
 * the reuse policy. Until measureBlock has run, requireState makes dispose, subcompose and both
 * callbacks throw.
 */
package ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import ui.node.LayoutNode

class SubcomposeLayoutState(
	private val policy: SlotReusePolicy
) {
	constructor() : this(NoReusePolicy)

	interface SlotHandle {
		val slotCount: Int

		fun measure(index: Int, constraints: Constraints)

		fun compose(slotKey: Any?, content: (Any?) -> Unit)

		fun dispose()
	}

	private var state: LayoutNodeSubcompositionsState? = null

	private fun requireState(): LayoutNodeSubcompositionsState {
		return requireNotNull(state) { "SubcomposeLayoutState is not attached to SubcomposeLayout" }
	}

	fun dispose() {
		requireState().dispose()
	}

	fun subcompose(slotId: Any?, content: @Composable () -> Unit): SlotHandle {
		return requireState().subcompose(slotId, content)
	}

	/**
	 * Because the state is stored on the node, a second SubcomposeLayoutState attached to the same
	 * node shares its subcompositions, but the policy passed last is the one applied.
	 */
	internal val measureBlock: (LayoutNode, SubcomposeLayoutState) -> Unit = { layoutNode: LayoutNode, subcomposeLayoutState: SubcomposeLayoutState ->
		state = (layoutNode.subcompositionsState ?: LayoutNodeSubcompositionsState(
			layoutNode,
			policy
		).also { layoutNode.subcompositionsState = it })

		requireState().apply {
			prepare()
			setPolicy(policy)
		}
	}

	internal val recomposeCallback: (LayoutNode, CompositionContext?) -> Unit =
		{ layoutNode: LayoutNode, compositionContext: CompositionContext? ->
			requireState().apply {
				setCompositionContext(compositionContext)
			}
		}

	internal val setContentCallback =
		{ layoutNode: LayoutNode, content: @Composable () -> Unit ->
			layoutNode.setContent(requireState().wrapContent(content))
		}
}
