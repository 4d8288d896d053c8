/*
 * Lets the user pick a goal to fill in a routing waypoint, over one or two levels of screens. With
 * no goal set in the intent, it lists all goal sets from GoalsViewModel. Choosing a set starts a
 * new copy of this activity with that set and the current target, and that copy lists the set's
 * goals from GoalSetViewModel. Choosing a goal copies its name and coordinates into target and
 * returns it under "routingRequestTarget". Each parent that gets such a result passes it on and
 * finishes too, so the whole chain closes back to the first caller.
 */
package org.mibevel.lib.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration

import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse

import org.mibevel.lib.R
import org.mibevel.lib.databinding.ActivityRoutingRequestSelectWaypointGoalBinding
import org.mibevel.lib.data.routing.Waypoint
import org.mibevel.lib.ui.goals.GoalAdapter
import org.mibevel.lib.ui.goals.GoalSetAdapter
import org.mibevel.lib.ui.mytraffic.viewmodel.GoalSetViewModel
import org.mibevel.lib.ui.mytraffic.viewmodel.GoalsViewModel
import org.mibevel.lib.util.goals.GoalType
import org.mibevel.lib.util.tracking.Tracking

class RoutingRequestSelectWaypointGoalActivity : BaseActivity(),
    GoalSetAdapter.Listener, GoalAdapter.Listener {

    private lateinit var dataBinding: ActivityRoutingRequestSelectWaypointGoalBinding

    private var goalsViewModel: GoalsViewModel? = null
    private var goalSetViewModel: GoalSetViewModel? = null
    /**
     * Waypoint handed in under "routingRequestTarget" and edited in place before it is returned;
     * while it is null, picking a goal does nothing.
     */
    private var target: Waypoint? = null

    private fun setupGoalsList() {
        titleRes = R.string.select_goal

        val factory = GoalsViewModel.Factory(application, false)
        goalsViewModel = ViewModelProvider(this, factory).get(GoalsViewModel::class.java)

        val adapter = GoalSetAdapter(this)

        dataBinding.routingRequestSelectWaypointGoalRecyclerView.adapter = adapter
        // Each new list of goal sets replaces the adapter contents and stops the pull-to-refresh
        // spinner; a null value is ignored.
        goalsViewModel?.results?.observe(this, Observer { response ->
            if (response != null) {
                adapter.items = response
                adapter.notifyDataSetChanged()

                dataBinding.routingRequestSelectWaypointGoalRefreshLayout.isRefreshing = false
            }
        })
    }

    private fun setupGoalSet(response: GoalSetResponse) {
        titleText = response.title

        val factory = GoalSetViewModel.Factory(application)
        goalSetViewModel = ViewModelProvider(this, factory).get(GoalSetViewModel::class.java)
        // The set passed in is stored in the view model before observing, so the observer below
        // receives it as the current value.
        goalSetViewModel?.goalSet?.value = response

        val adapter = GoalAdapter(this)

        dataBinding.routingRequestSelectWaypointGoalRecyclerView.adapter = adapter
        goalSetViewModel?.goalSet?.observe(this, Observer { response ->
            if (response != null) {
                response.goals?.let {
                    adapter.items = it
                    adapter.notifyDataSetChanged()

                    dataBinding.routingRequestSelectWaypointGoalRefreshLayout.isRefreshing = false
                }
            }
        })
    }

    override fun onGoalSelected(goal: GoalResponse) {
        // A goal without both coordinates cannot become a waypoint, so the tap is ignored and the
        // screen stays open.
        val latitude = goal.latitude ?: return
        val longitude = goal.longitude ?: return

        target?.let {
            it.name = goal.name
            it.detailName = goal.detailName
            it.latitude = latitude.toFloat()
            it.longitude = longitude.toFloat()

            it.setPosition(it.latitude, it.longitude)
            it.isContactLocation = goal.typeOfGoal == GoalType.ContactLocation.value
            it.isSelectable = false

            Tracking.track(this, "goals")
            // The edited target goes back into this activity's own launching intent, and that
            // intent is returned as the result data.
            intent.putExtra("routingRequestTarget", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onGoalSetSelected(goalSet: GoalSetResponse) {
        Intent(this, RoutingRequestSelectWaypointGoalActivity::class.java).apply {
            putExtra("routingRequestGoalSet", goalSet)
            putExtra("routingRequestTarget", target)
            // Request code 1000 is matched in onActivityResult to pass the nested screen's choice
            // on.
            startActivityForResult(this, 1000)
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Lifecycle">
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> {
                // Only a result that carries a target closes this screen; backing out of the
                // nested screen leaves this list open for another pick.
                if (data?.extras?.containsKey("routingRequestTarget") == true) {
                    target = data.getParcelableExtra("routingRequestTarget")
                    intent.putExtra("routingRequestTarget", target)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_routing_request_select_waypoint_goal)

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.list_divider)?.let { decoration.setDrawable(it) }
        dataBinding.routingRequestSelectWaypointGoalRecyclerView.addItemDecoration(decoration)

        dataBinding.routingRequestSelectWaypointGoalRefreshLayout.setOnRefreshListener {
            // Invalidating the data source reloads the goal sets
            goalsViewModel?.results?.value?.q()?.b()
            // A nested goal set screen has nothing to reload, so the spinner stops at once.
            if (goalsViewModel == null) dataBinding.routingRequestSelectWaypointGoalRefreshLayout.isRefreshing = false
        }
        dataBinding.routingRequestSelectWaypointGoalRefreshLayout.setColorSchemeResources(
            R.color.colorPrimary, R.color.colorAccent
        )

        // Both extras may be absent; a missing target only disables goal selection.
        target = intent?.getParcelableExtra("routingRequestTarget")

        val goalSet: GoalSetResponse? = intent?.getSerializableExtra("routingRequestGoalSet") as? GoalSetResponse

        // A goal set in the intent means this is the nested screen showing that set's goals;
        // otherwise it is the top screen listing the sets.
        if (goalSet != null) {
            setupGoalSet(goalSet)
        } else {
            setupGoalsList()
        }
    }
    //</editor-fold>
}
