package app.pager

import androidx.fragment.app.Fragment

/**
 * One tab of a pager: its title and the fragment it shows.
 */
class Page(val title: String, val fragment: Fragment)
