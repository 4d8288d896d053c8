/*
 * Shows the map settings as a list: the layout is set through data binding, and each list of items
 * handed in gets a new adapter on the list view, with this activity taking the item clicks.
 */
package eu.torvatia.impulse.ui

import androidx.databinding.DataBindingUtil

import eu.torvatia.impulse.R
import eu.torvatia.impulse.databinding.ActivityMapSettingsBinding

import org.mibevel.lib.ui.BaseMapSettingsActivity
import org.mibevel.lib.ui.settings.SettingsListAdapter
import org.mibevel.lib.ui.settings.items.ListItem

class ImpulseMapSettingsActivity : BaseMapSettingsActivity() {

    /**
     * Set by initBinding, which has to run before showListItems touches the list view.
     */
    private lateinit var dataBinding: ActivityMapSettingsBinding

    override fun initBinding() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_map_settings)
    }

    override fun showListItems(listItems: List<ListItem>) {
        itemAdapter = SettingsListAdapter(this, listItems)
        dataBinding.mapSettingsListView.adapter = itemAdapter
        dataBinding.mapSettingsListView.onItemClickListener = this
    }

}
