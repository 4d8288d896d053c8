package indicator

/**
 * A view that shows the pages of a pager and which one is current.
 */
interface PageIndicator {
    /**
     * Reads the page count and the current page again, after the pager's pages changed.
     */
    fun refresh()
}
