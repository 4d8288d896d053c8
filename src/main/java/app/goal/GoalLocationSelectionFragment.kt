/*
 * Lets the user pick a location for a goal and add it to the goal set held by the host activity.
 * When hosted by MyTrafficActivity, it takes two activity-scoped view models: one holding the goal
 * being edited, which is cleared on creation, and one holding the set. Tapping the location row
 * starts WaypointSearchActivity with request code 1000, and the chosen waypoint comes back through
 * onActivityResult into the goal view model. Text typed into the title field becomes that view
 * model's search query, and each goal change rebinds the layout. Adding hands the goal to the set,
 * clears the edited goal and pops the back stack.
 */
package app.goal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.Waypoint
import app.statistics2.GoalFormatter
import io.swagger.client.model.GoalResponse
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionLocationBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.ui.waypoint.WaypointSearchActivity

class GoalLocationSelectionFragment : Fragment() {
	private var binding:FragmentGoalsetGoalSelectionLocationBinding? = null
	private var goalViewModel:GoalLocationViewModel? = null
	private var goalSetViewModel: GoalViewModel? = null

	override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
		super.onActivityResult( requestCode, resultCode, data )

		// Only the search started with request code 1000 is handled; a cancelled search or a
		// result without data leaves the goal unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
			val waypoint = data.getParcelableExtra<Waypoint>( "waypoint" )

			if (waypoint != null) {
				// The flag defaults to false, so reverse geocoding happens only when the search
				// result asks for it.
				val doReverseGeocode = data.getBooleanExtra( "reverseGeocodeWaypoint", false )
				goalViewModel?.updateGoalFromWaypoint( waypoint, doReverseGeocode )
			}
		}
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate( savedInstanceState )
		// A retained instance skips onCreate on configuration changes, so the edited goal is not
		// cleared again on rotation.
		retainInstance = true

		// Under any other host both view models stay null, and every later call through them is
		// skipped by the safe calls.
		activity?.let { activity ->
			if (activity is MyTrafficActivity) {
				goalViewModel = ViewModelProvider(
					activity, GoalLocationViewModel.Factory
				)[GoalLocationViewModel::class.java]
				goalViewModel?.clearGoal()
				goalSetViewModel = ViewModelProvider(activity, GoalViewModel.Initializer)[GoalViewModel::class.java]
			}
		}
	}

	override fun onCreateView(
		inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?
	) : View? {
		binding = DataBindingUtil.inflate( inflater, ViewResourceIds.fragment_goalset_goal_selection_location, container, false )
		// The view's lifecycle owner lets binding expressions follow LiveData only while the view
		// exists.
		binding?.setLifecycleOwner(viewLifecycleOwner)

		binding?.viewModel = goalViewModel
		goalViewModel?.getGoalLiveData()?.observe( viewLifecycleOwner ) { onGoalsUpdated( it ) }
		return binding?.root
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated( view, savedInstanceState )
		bindListeners()
	}

	private fun onGoalsUpdated(goal: GoalResponse?) {
		// invalidateAll makes the binding re-evaluate every expression against the view model.
		binding?.invalidateAll()
	}

	private fun bindListeners() {
        binding?.selectGoalTitleTextView?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    val text = it.toString()
                    // Every edit, including one that empties the field, replaces the query with
                    // the whole current text.
                    goalViewModel?.searchQuery = text
                }
            }

        })
		binding?.selectGoalLocationLayout?.setOnClickListener { view : View -> onLocationClicked( view ) }
		binding?.selectGoalAddGoalButton?.setOnClickListener { view : View -> onAddGoalClicked( view ) }
	}

	private fun onAddGoalClicked(view : View) {
		// Nothing happens until a goal has been chosen.
		goalViewModel?.getGoal()?.let { goal ->
			activity?.let {
                if (it is MyTrafficActivity) {
					goalSetViewModel?.addGoal(goal)
					// An address still being looked up must not rename the goal now in the set.
					goalViewModel?.clearGoal()
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
		}
	}

	private fun onLocationClicked(view : View) {
		val searchIntent = Intent( context, WaypointSearchActivity::class.java )
		// This list is sent even when empty, for example when no goal set has loaded yet.
		val selectedWaypoints = ArrayList<Waypoint>()
		goalSetViewModel?.goalLiveData?.value?.let { goalSet ->
			// Pass the positions of the goals already in the set to the search
			goalSet.goals?.forEach { goal ->
				goal?.latitude?.let { latitude ->
					goal.longitude?.let { longitude ->
						val goalWaypoint = Waypoint()
						goalWaypoint.latitude = latitude.toDouble()
						goalWaypoint.longitude = longitude.toDouble()
						selectedWaypoints.add( goalWaypoint )
					}
				}
			}
			searchIntent.putExtra( "goalSetImageRes", GoalFormatter.lookupValue( goalSet.logo, true ) )
		}
		searchIntent.putExtra( "selectedWaypoints", selectedWaypoints )
		// The waypoint passed in carries only the search hint string as its name.
		val waypoint = Waypoint( nameString = getString( StringIds.search_hint ) )
		searchIntent.putExtra( "waypoint", waypoint )
		searchIntent.putExtra( "includeGoalSets", false )
		searchIntent.putExtra( "selectFromMap", true )
		startActivityForResult( searchIntent, 1000 )
	}
}
