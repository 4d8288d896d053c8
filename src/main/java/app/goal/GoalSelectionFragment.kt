/*
 * Hosts a tabbed goal picker: a pager of child pages is paired with a sliding tab strip under a
 * toolbar, and the last tab is shown or hidden as goal data arrives. onCreate makes the pager
 * adapter and the view model shared with the activity. onCreateView and onViewCreated wire them
 * into the bound layout. From then on goalLiveData updates drive onGoalSetChanged.
 */
package app.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity

class GoalSelectionFragment : Fragment() {

    // <editor-fold default="collapsed" desc="view components">

    private var binding: FragmentGoalsetGoalSelectionBinding? = null

    private var pagerAdapter: GoalPagerAdapter? = null

    // </editor-fold>

    // <editor-fold default="collapsed" desc="data items">

    private var viewModel: GoalViewModel? = null

    // </editor-fold>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The options menu is requested only so onCreateOptionsMenu can clear what other fragments
        // put there.
        setHasOptionsMenu(true)

        val act = activity
        if (act != null) {
            pagerAdapter = GoalPagerAdapter(childFragmentManager, act)
            if (act is MyTrafficActivity) {
                // The view model comes from the activity's ViewModelProvider, so other fragments
                // of the same MyTrafficActivity get this same instance. Under any other activity
                // it stays null: the binding gets no view model and no observer is registered.
                val viewModelFactory: ViewModelProvider.Factory = GoalViewModel.Initializer
                viewModel = ViewModelProvider(act, viewModelFactory).get(GoalViewModel::class.java)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing drops menu items added by other fragments, and none are inflated here.
        menu.clear()
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, ViewResourceIds.fragmentGoalsetGoalSelection, container, false)
        binding?.apply {
            lifecycleOwner = this@GoalSelectionFragment
            viewModel = this@GoalSelectionFragment.viewModel
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.goalSetGoalSelectionViewPager?.adapter = pagerAdapter
        // The offscreen limit is set to the page count, so every page stays alive once built. With
        // no adapter the limit falls back to 0.
        binding?.goalSetGoalSelectionViewPager?.offscreenPageLimit = pagerAdapter?.count ?: 0
        // The tab strip is attached after the adapter is set, so it can read the pager's pages.
        binding?.goalSetGoalSelectionSlidingTabLayout?.setViewPager(binding?.goalSetGoalSelectionViewPager)

        activity?.let { activity ->
            if (activity is AppCompatActivity) {
                binding?.toolbar?.root?.let {
                    // The title is set on the toolbar before it becomes the support action bar.
                    it.title = getString(StringIds.goalSelectionTitle)
                    activity.setSupportActionBar(it)
                }

                activity.supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel?.goalLiveData?.observe(viewLifecycleOwner) { goalSet ->
            onGoalSetChanged(goalSet)
        }
    }

    /**
     * The goal set itself is not read. The last tab is hidden whenever the view model reports no
     * goal types, and notifyDataSetChanged makes the pager ask the adapter for its pages again.
     * invalidateAll then re-evaluates every binding expression.
     */
    private fun onGoalSetChanged(goalSet: GoalSetResponse?) {
        val adapter = binding?.goalSetGoalSelectionViewPager?.adapter
        if (adapter is GoalPagerAdapter) {
            viewModel?.let {
                adapter.setHideLastTab(it.hasGoalTypes().not())
                adapter.notifyDataSetChanged()
            }
        }
        binding?.invalidateAll()
    }

}
