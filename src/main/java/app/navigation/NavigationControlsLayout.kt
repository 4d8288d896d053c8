/*
 * Builds an overlay of optional map controls (a stack of round buttons, zoom buttons, a mode
 * button, an expandable bottom button row and an instruction view) inside a ConstraintLayout,
 * choosing which parts exist from five constructor flags. buildLayout creates a full-size
 * CoordinatorLayout, puts an inner ConstraintLayout into it, then calls the add* methods in a
 * fixed order, each of which adds one view and positions it with a ConstraintSet. Every click is
 * fanned out to all listeners in the shared listener set. On a configuration change the whole tree
 * is thrown away and rebuilt unless retainInstance was set, while the listener set and the
 * first-button flag carry over.
 */
package app.navigation

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.imaging.DimensionUtils
import app.flags.OfflineMapsUnlockManager
import app.ui.dialog.TooltipManager
import app.units.ThemeAttrs
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.view.FloatingActionButtonBehavior

/**
 * Each has* flag is read on every buildLayout call, so the set of controls stays the same across
 * rebuilds; hasMainButton also decides whether the first button is stacked above the option
 * button.
 */
class NavigationControlsLayout(
        context: Context,
        private val hasMainButton: Boolean,
        private val hasBottomButtons: Boolean,
        private val hasModeButton: Boolean,
        private val hasZoomControls: Boolean,
        private val hasInstructionView: Boolean
) : ConstraintLayout(context) {


    /**
     * The view fields are reassigned by each rebuild, so they always point at the current views;
     * the nullable ones stay null when their flag is false.
     */
    private var modeButton: ImageButton? = null
    private lateinit var optionButton: ImageButton
    private lateinit var firstButton: ImageButton
    private var zoomControls: ZoomControlsView? = null
    var instructionView: InstructionView? = null
        private set
    private var bottomButtons: BottomButtonsView? = null
    private var bottomButtonsContainer: CoordinatorLayout? = null

    /**
     * Kept apart from the view so that a rebuild, which creates a new firstButton, restores the
     * last requested visibility.
     */
    private var showFirstButton = false

    // The mode button shows in every mode: the recorder (mode 2000) opens its ride's map settings
    // through it
    var mode = 1000
    /**
     * When true, onConfigurationChanged leaves the existing views in place instead of rebuilding
     * them.
     */
    private var retainInstance = false
    /**
     * A HashSet, so adding the same listener twice registers it once, and the order in which
     * listeners are called is not defined.
     */
    private val listeners: MutableSet<NavigationListener> = HashSet()

    init {
        buildLayout()
    }

    fun setRetainInstance(retainInstance: Boolean) {
        this.retainInstance = retainInstance
    }

    /**
     * The flag is stored first so that it also applies to buttons created later by a rebuild.
     */
    fun setFirstButtonVisible(visible : Boolean){
        showFirstButton = visible
        if(::firstButton.isInitialized){
            firstButton.visibility = if(showFirstButton)View.VISIBLE else View.GONE
        }
    }

    /**
     * The option button is pinned to the bottom-right corner of the container and is the anchor
     * that the first and mode buttons are placed against.
     */
    private fun addOptionButton(mainLayout: ConstraintLayout, constraintSet: ConstraintSet) {
        optionButton = createButton(DrawableIds.optionButtonIcon).apply {
            id = ResourceIdsMany.optionButton
            val buttonMargin = DimensionUtils.dpToPx(context, 10)
            val topMargin = buttonMargin


            setPadding(2, 2, 2, 2)
            visibility = VISIBLE

            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(buttonMargin, topMargin, buttonMargin, buttonMargin)

            mainLayout.addView(this, params)

        }

        // Cloning the container first copies the constraints already on its children, so applyTo
        // keeps the earlier buttons where they were and only adds the new connections.
        constraintSet.clone(mainLayout)
        constraintSet.connect(optionButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(optionButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.applyTo(mainLayout)
        optionButton.setOnClickListener { _ ->
            listeners.forEach { listener ->
                listener.onOptionButtonClicked()
            }

        }
    }

    /**
     * Always called, whatever the flags, and called first, so firstButton is initialized before
     * addZoomControls reads it.
     */
    private fun addFirstButton(mainLayout: ConstraintLayout, constraintSet: ConstraintSet) {
        firstButton = createButton(DrawableIds.firstButtonIcon).apply {
            id = ResourceIdsMany.firstButton
            val buttonMargin = DimensionUtils.dpToPx(context, 10)
            val topMargin = buttonMargin


            setPadding(2, 2, 2, 2)
            visibility = if (showFirstButton) View.VISIBLE else View.GONE

            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(buttonMargin, topMargin, buttonMargin, buttonMargin)

            mainLayout.addView(this, params)

        }

        constraintSet.clone(mainLayout)
        // This points at the option button's id before that button has been added; the constraint
        // is kept in the first button's layout params and takes effect once addOptionButton adds a
        // view with that id.
        if(hasMainButton) constraintSet.connect(firstButton.id, ConstraintSet.BOTTOM, ResourceIdsMany.optionButton, ConstraintSet.TOP)
        constraintSet.connect(firstButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.applyTo(mainLayout)
        firstButton.setOnClickListener { _ ->
            listeners.forEach { listener ->
                listener.onFirstButtonClicked()
            }

        }
    }

    /**
     * Uses a transparent background and a 10 dp padding instead of the 2 px padding used by the
     * stacked buttons.
     */
    private fun addModeButton(mainLayout: ConstraintLayout, constraintSet: ConstraintSet) {
        val button = createButton(DrawableIds.modeButtonIcon).apply {
            id = ResourceIdsMany.modeButton

            val padding = DimensionUtils.dpToPx(context, 10)

            setPadding(padding, padding, padding, padding)
            setBackgroundResource(android.R.color.transparent)
            visibility = VISIBLE

            mainLayout.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        constraintSet.clone(mainLayout)
        constraintSet.connect(button.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Places the mode button directly to the left of the option button, on the same bottom
        // edge.
        constraintSet.connect(button.id, ConstraintSet.RIGHT, ResourceIdsMany.optionButton, ConstraintSet.LEFT)
        constraintSet.applyTo(mainLayout)

        button.setOnClickListener { _ ->
            listeners.forEach { listener ->
                listener.onModeButtonClicked()
            }
        }
        modeButton = button
    }

    /**
     * The row is pinned to the bottom-left, opposite the right-hand button stack, and starts
     * collapsed because BottomButtonsView shows only its first button.
     */
    private fun addBottomButtons(mainLayout: ConstraintLayout, constraintSet: ConstraintSet) {
        // The row is built with a context wrapped in the attrG theme, which BottomButtonsView also
        // reads when it colours its button backgrounds.
        val view = BottomButtonsView(ContextThemeWrapper(context, ThemeAttrs.getInstance(context).attrG)).apply {
            id = ResourceIdsMany.bottomButtons
            setBackgroundResource(android.R.color.transparent)
            visibility = View.VISIBLE

            val padding = DimensionUtils.dpToPx(this@NavigationControlsLayout.context, 10)
            // The right padding is 0 while the other three sides get 10 dp.
            setPadding(padding, padding, 0, padding)


            setFirstClickListener { _ ->
                listeners.forEach {
                    it.onBottomFirstButtonClicked()
                }
            }

            setSecondClickListener { _ ->
                listeners.forEach {
                    it.onBottomSecondButtonClicked()
                }
            }

            setThirdClickListener { _ ->
                listeners.forEach {
                    it.onBottomThirdButtonClicked()
                }
            }

            visibility = View.VISIBLE

            mainLayout.addView(this, ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        constraintSet.clone(mainLayout)
        constraintSet.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(mainLayout)
        bottomButtons = view
    }

    /**
     * The zoom column goes above the first button on the right edge, so the right side stacks from
     * the bottom up as option, first, then zoom.
     */
    private fun addZoomControls(mainLayout: ConstraintLayout, constraintSet: ConstraintSet) {
        val view = ZoomControlsView(ContextThemeWrapper(context, ThemeAttrs.getInstance(context).attrF)).apply {
            visibility = View.VISIBLE
            id = ResourceIdsMany.zoomControls
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val buttonMargin = DimensionUtils.dpToPx(this@NavigationControlsLayout.context, 10)
            params.setMargins(0, buttonMargin, buttonMargin, buttonMargin)

            mainLayout.addView(this, params)

        }

        constraintSet.clone(mainLayout)
        // firstButton is a lateinit property that addFirstButton always sets earlier in
        // buildLayout, so its id is available here.
        with(firstButton) {

            if (this != null) {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, this.id, ConstraintSet.TOP)
            }
        }
        constraintSet.connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.applyTo(mainLayout)

        // The zoom buttons, like the other controls, only notify listeners; this class does not
        // change any zoom level itself.
        view.upClickListener(View.OnClickListener {
            listeners.forEach {
                it.onZoomUpClicked()
            }
        })

        view.downClickListener(View.OnClickListener {
            listeners.forEach {
                it.onZoomDownClicked()
            }
        })

        zoomControls = view
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    fun removeListener(listener: NavigationListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Shows a tooltip at the third bottom button
     */
    fun showBottomPopup() {
        // Does nothing when the layout was built without bottom buttons; the balloon is anchored
        // to the third button, which is hidden while the row is collapsed.
        bottomButtons?.thirdButton?.let {
            TooltipManager.showBalloonAfter(context, findViewTreeLifecycleOwner(), it,
                                            StringIds.bottomButtonsTooltip)

        }

    }

    /**
     * Collapsing also dismisses every tooltip from TooltipManager, including one anchored to the
     * third button, which is now hidden.
     */
    fun setBottomButtonsExpanded(b: Boolean) {
        bottomButtons?.setExpanded(b)
        if (!b)
            TooltipManager.dismissAll()
    }

    /**
     * The full-size CoordinatorLayout that hosts every control except the instruction view; it is
     * replaced on each rebuild, so callers should not keep an old reference.
     */
    val bottomButtonsLayout: CoordinatorLayout?
        get() = bottomButtonsContainer

    /**
     * Reports 0 when there is no instruction view, so callers can add it to offsets without a null
     * check.
     */
    val instructionViewHeight: Int
        get() = instructionView?.wayTextViewHeight ?: 0

    /**
     * Listeners are not cleared by a rebuild, so they keep receiving clicks from the new views.
     */
    fun addListener(listener: NavigationListener) {
        listeners.add(listener)
    }

    /**
     * Views are removed before the superclass handles the change and are rebuilt after it, so the
     * new controls are created with the updated configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (!retainInstance) {
            removeAllViews()
        }

        super.onConfigurationChanged(newConfig)

        if(!retainInstance) {
            buildLayout()
        }
    }

    /**
     * The icon is resolved through ThemeAttrs rather than loaded directly from resources.
     */
    fun createButton(iconId: Int): ImageButton {
        return ImageButton(context).apply {
            setImageDrawable(ThemeAttrs.getInstance(context).getDrawable(iconId))
        }
    }

    /**
     * An inner class, so it can reuse the outer createButton and the outer context for its margin.
     */
    private inner class ZoomControlsView(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
        private val upButton: ImageButton
        private val downButton: ImageButton


        init {
            orientation = VERTICAL
            upButton = createButton(DrawableIds.zoomUpIcon).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Puts a 10 dp gap below the up button, separating it from the down button in
                    // the vertical column.
                    setMargins(0, 0, 0, DimensionUtils.dpToPx(this@NavigationControlsLayout.context, 10))
                }
                setPadding(2, 2, 2, 2)
            }
            addView(upButton)
            downButton = createButton(DrawableIds.zoomDownIcon).apply {
                setPadding(2, 2, 2, 2)
            }

            addView(downButton)
        }


        fun upClickListener(listener: View.OnClickListener) {
            upButton.setOnClickListener(listener)
        }

        fun downClickListener(listener: View.OnClickListener) {
            downButton.setOnClickListener(listener)
        }

    }


    /**
     * A nested class, not an inner one, so it has no access to the outer class and builds its
     * buttons with its own createIconButton.
     */
    private class BottomButtonsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

        private val firstButton: ImageButton
        private val secondButton: ImageButton
        val thirdButton: ImageButton

        init {
            orientation = HORIZONTAL

            firstButton = createIconButton(DrawableIds.bottomFirstIcon)
            addView(firstButton)

            secondButton = createIconButton(DrawableIds.bottomSecondIcon).apply {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, DimensionUtils.dpToPx(this.context, 10), 0)
                layoutParams = params
                // The second and third buttons start hidden; only setExpanded(true) shows them.
                visibility = View.GONE
            }
            addView(secondButton)

            thirdButton = createIconButton(DrawableIds.bottomThirdIcon).apply {
                this.visibility = View.GONE
            }
            addView(thirdButton)


        }

        /**
         * Each button's icon is tinted with the colour from attrE, and its background is tinted
         * with the accent colour of the attrG theme.
         */
        private fun createIconButton(iconResId: Int): ImageButton {
            return ImageButton(context).apply {
                this.setImageResource(iconResId)

                setColorFilter(ContextCompat.getColor(context, ThemeAttrs.getInstance(context).attrE))

                val drawable = ContextCompat.getDrawable(context, DrawableIds.bottomButtonBackground)

                if (drawable != null) {
                    // SRC_IN keeps the drawable's shape and replaces its colours with the accent
                    // colour.
                    drawable.setColorFilter(
                            ContextCompat.getColor(context, ThemeAttrs.getInstance(
                                    ContextThemeWrapper(context, ThemeAttrs.getInstance(context).attrG)).getAccentAttr()
                                                  ),
                            PorterDuff.Mode.SRC_IN
                                             )
                    setBackgroundDrawable(drawable)
                }

                alpha = .85f
                setPadding(2, 2, 2, 2)
            }


        }

        /**
         * The first button swaps with the other two: expanded shows the second and third buttons,
         * collapsed shows only the first.
         */
        fun setExpanded(expanded: Boolean) {
            firstButton.visibility = if (expanded) View.GONE else View.VISIBLE
            secondButton.visibility = if (expanded) View.VISIBLE else View.GONE
            thirdButton.visibility = if (!expanded) View.GONE else View.VISIBLE
        }

        fun setFirstClickListener(listener: View.OnClickListener) {
            firstButton.setOnClickListener(listener)
        }

        fun setSecondClickListener(listener: View.OnClickListener) {
            secondButton.setOnClickListener(listener)
        }

        fun setThirdClickListener(listener: View.OnClickListener) {
            thirdButton.setOnClickListener(listener)
        }

    }

    /**
     * Only the top padding follows the argument; left is kept, right and bottom are set to 0.
     */
    @Synchronized
    fun setPaddingTop(paddingTop: Int) {
        instructionView?.let {
            it.setPadding(it.paddingLeft, paddingTop, 0, 0)
        }


    }

    /**
     * Has no effect when the instruction view was never created.
     */
    fun setVisibilityMibevelInstructionView(visibility: Int) {
        instructionView?.visibility = visibility

    }

    /**
     * Has no effect when the layout was built without zoom controls.
     */
    fun setVisibilityZoomControls(visibility: Int) {
        zoomControls?.visibility = visibility
    }


    /**
     * Called from init and again after each configuration change unless retainInstance is set.
     */
    private fun buildLayout() {
        // 75 dp of top padding is given to the instruction view so its content starts below the
        // top edge.
        val instructionPadding = DimensionUtils.dpToPx(getContext(), 75)

        val mainLayout = this
        ConstraintSet().apply {
            clone(mainLayout)

            //INSTRUCTION VIEW
            val navigationUnlocked = OfflineMapsUnlockManager.getInstance(context).getNavigationStatus() == 100
            // The instruction view is created only when its flag is set and the unlock manager
            // returns a navigation status of 100.
            if(hasInstructionView && navigationUnlocked) {
                instructionView = InstructionView(context).apply {
                    id = ResourceIdsMany.instructionView
                    setPadding(0, instructionPadding, 0, 0)


                    mainLayout.addView(this,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }

            //MAIN LAYOUT
            val coordinatorLayoutContainer =
                    CoordinatorLayout(context).apply {
                        // The container gets a fixed id so the ConstraintSet below can connect it
                        // to the parent's bottom.
                        id = ResourceIdsMany.bottomButtonsLayout
                        mainLayout.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }

            clone(mainLayout)

            // Only the bottom edge is connected; the container already matches the parent's size.
            connect(
                    coordinatorLayoutContainer.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM)

            applyTo(mainLayout)

            // The inner ConstraintLayout holds all the buttons; it is the layout the add* methods
            // clone and apply their constraint sets to.
            val container = ConstraintLayout(context)
            val coordinatorLayoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            //Behaviour to interact with floating action button
            coordinatorLayoutParams.apply {
                // FloatingActionButtonBehavior is attached to the inner container's
                // CoordinatorLayout params, and Gravity.BOTTOM keeps that container on the bottom
                // edge.
                behavior = FloatingActionButtonBehavior()
                gravity = Gravity.BOTTOM
            }
            bottomButtonsContainer = coordinatorLayoutContainer
            coordinatorLayoutContainer.addView(container, coordinatorLayoutParams)

            // The order matters: the first button is added before zoom controls so they can be
            // placed above it, and the option button's id is fixed so the earlier constraints
            // resolve once it is added.
            ConstraintSet().apply {
                addFirstButton(container, this)
                if (hasModeButton)
                    addModeButton(container, this)
                if (hasMainButton)
                    addOptionButton(container, this)
                if (hasZoomControls)
                    addZoomControls(container, this)
                if (hasBottomButtons)
                    addBottomButtons(container, this)
            }


        }


    }

}
