/*
 * Shows the editable favorites list by binding list_layout and connecting its adapter, drag helper
 * and pull-to-refresh to the inherited view model. It is open so that other favorite screens can
 * reuse this setup.
 */
package eu.torvatia.impulse.ui

import androidx.databinding.DataBindingUtil
import eu.torvatia.impulse.R
import app.databinding.ListLayoutBinding
import favoritelocation.viewmodel.FavoritesActivity
import org.mibevel.lib.view.ListSwipeRefreshLayout

open class ImpulseEditFavoriteActivity : FavoritesActivity(){
    private lateinit var dataBinding: ListLayoutBinding

    override val refreshLayout: ListSwipeRefreshLayout
        get() = dataBinding.refreshLayout

    /**
     * Must run before refreshLayout is read, which reads the lateinit dataBinding and would otherwise
     * throw UninitializedPropertyAccessException.
     */
    override fun setupViews() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.list_layout)
        dataBinding.recyclerView.adapter = adapter
        itemTouchHelper.attachToRecyclerView(dataBinding.recyclerView)

        // A pull gesture calls viewModel.refresh; the activity argument passed to onRefresh is not
        // read.
        dataBinding.refreshLayout.setOnRefreshListener { onRefresh(this) }
        dataBinding.refreshLayout.setColorSchemeResources(org.mibevel.lib.R.color.refreshColor1, org.mibevel.lib.R.color.refreshColor2)

        // Setting the binding's lifecycleOwner lets LiveData-backed expressions in the layout
        // update while the activity is active.
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this@ImpulseEditFavoriteActivity
    }

    private fun onRefresh(activity: ImpulseEditFavoriteActivity) {
        viewModel.refresh()
    }
}
