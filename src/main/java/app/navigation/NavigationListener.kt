package app.navigation

/**
 * Receives the clicks on the controls of a [NavigationControlsLayout]. Every callback does nothing
 * by default, so a listener overrides only the buttons its screen shows.
 */
interface NavigationListener {
    fun onOptionButtonClicked() {}

    fun onFirstButtonClicked() {}

    fun onModeButtonClicked() {}

    fun onBottomFirstButtonClicked() {}

    fun onBottomSecondButtonClicked() {}

    fun onBottomThirdButtonClicked() {}

    fun onZoomUpClicked() {}

    fun onZoomDownClicked() {}
}
