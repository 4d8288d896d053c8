/*
 * Binds the add-favorite screen's layout to the inherited view model and header clicks, then
 * refreshes the menu and bindings whenever the model's data changes.
 */
package eu.torvatia.impulse.ui

import androidx.databinding.DataBindingUtil
import app.databinding.GroupEditLayoutBinding
import eu.torvatia.impulse.R
import favoritelocation.viewmodel.FavoriteActivity

class ImpulseAddFavoriteActivity : FavoriteActivity() {
    private var binding: GroupEditLayoutBinding? = null

    override fun initViews() {
        val bi: GroupEditLayoutBinding? =
            DataBindingUtil.setContentView<GroupEditLayoutBinding>(this, R.layout.create_group_layout).also {
                binding = it
            }

        bi?.apply {
            viewModel = this@ImpulseAddFavoriteActivity.viewModel
            headerLayout.setOnClickListener(this@ImpulseAddFavoriteActivity)
        }

        // Each change rebuilds the options menu and reevaluates every binding expression.
        viewModel.liveData.observe(this) {
            invalidateOptionsMenu()
            binding?.invalidateAll()
        }
    }
}
