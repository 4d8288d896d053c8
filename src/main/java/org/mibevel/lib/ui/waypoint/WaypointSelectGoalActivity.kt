/*
 * Lets the user choose a goal and turn it into a waypoint, in two levels of the same activity.
 * When started without a "goalSet" extra, it shows a paged list of goal sets from the search view
 * model. Tapping an eligible set starts a nested instance that receives the set and the waypoint.
 * The nested instance lists that set's goals, and tapping an eligible goal copies the goal's data
 * onto the waypoint and returns it. onActivityResult passes that result back to the original
 * caller.
 */
package org.mibevel.lib.ui.waypoint

import app.analytics.FirebaseEvents
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.compose.LazyPagingItemsColumn
import app.ui.compose.ImageTextRow
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import java.util.Date
import app.model.Waypoint
import org.mibevel.lib.R
import org.mibevel.lib.databinding.ActivityWaypointSelectGoalBinding
import org.mibevel.lib.ui.BaseActivity
import app.statistics2.GoalFormatter
import app.statistics2.GoalType
import app.ui.theme.ContentScaffold
import app.units.ThemeAttrs
import app.units.UnitFormatter
import app.goal.GoalViewModel
import app.goal.SearchViewModel
import com.google.accompanist.drawablepainter.rememberDrawablePainter

class WaypointSelectGoalActivity : BaseActivity() {
  private lateinit var dataBinding: ActivityWaypointSelectGoalBinding

  private var viewModel: SearchViewModel? = null
  private var goalSetViewModel: GoalViewModel? = null

  /**
   * Waypoint handed in by the caller through the "waypoint" extra. It is filled from a chosen goal
   * and returned as the result, or passed on unchanged to a nested instance of this activity.
   */
  private var waypoint: Waypoint? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_waypoint_select_goal)

    waypoint = intent?.getParcelableExtra("waypoint")

    // A "goalSet" extra means this instance was started by openGoalSetSelection, so it shows that
    // set's goals. Without the extra, it shows the paged list of goal sets.
    val goalSet = intent?.getSerializableExtra("goalSet") as? GoalSetResponse
    if (goalSet != null) {
      initForGoals(goalSet)
    } else {
      initForGoalSets()
    }
  }

  private fun initForGoalSets() {
    setToolbarTitleRes(R.string.goal_sets_title)

    // Each instance creates only one of the two view models. GoalList and GoalSetList render
    // nothing when their own view model is null.
    val factory = SearchViewModel.createFactory(false)
    viewModel = ViewModelProvider(this, factory)[SearchViewModel::class.java]

    dataBinding.composeView.setContent {
      ContentScaffold {
        GoalSetList()
      }
    }
  }

  private fun initForGoals(goalSet: GoalSetResponse) {
    setToolbarTitle(goalSet.title)

    val factory = GoalViewModel.Initializer
    goalSetViewModel = ViewModelProvider(this, factory)[GoalViewModel::class.java]
    // The set from the intent is pushed into the live data so that GoalList can observe it.
    // setValue needs the main thread, and onCreate runs there.
    goalSetViewModel?.goalLiveData?.setValue(goalSet)

    dataBinding.composeView.setContent {
      ContentScaffold {
        GoalList()
      }
    }
  }

  @Composable
  private fun GoalList() {
    goalSetViewModel?.goalLiveData?.let { goalSetLiveData ->
      val goalSet by goalSetLiveData.observeAsState()

      LazyColumn(reverseLayout = false) {
        val goals = goalSet?.goals ?: emptyList()

        items(goals.size) {
          val goal = goals[it]
          // A goal counts as a text goal when its typeOfGoal matches none of the lowerCamelName
          // values in GoalType.defaultTypes. For example, a type string that is absent from that
          // list gives true.
          val isTextType =
            GoalType.defaultTypes.find { item -> item.lowerCamelName == goal.typeOfGoal } == null
          // Only goals without a measurable goal type can be picked as a waypoint
          val isEnabled = isTextType

          val description = when {
            isTextType -> goal.detailName
            else -> {
              // Measurable goals show their formatted target value as the subtitle. If fromName
              // finds no matching type, the subtitle is null.
              GoalType.fromName(goal.typeOfGoal)
                ?.let { goalType ->
                  GoalFormatter.formatValue(
                    ctx = LocalContext.current,
                    type = goalType,
                    value = goal.quantitativeGoal,
                    unit = goal.currencySymbol
                  )
                }
            }
          }

          val themeAttrs = ThemeAttrs.getInstance(
            ContextThemeWrapper(
              LocalContext.current,
              R.style.AppTheme
            )
          )
          // Disabled rows get a plain Modifier, so only eligible goals respond to taps.
          ImageTextRow(
            modifier = when {
              isEnabled ->
                Modifier.clickable {
                  returnGoalAsWaypoint(goal)
                }

              else -> Modifier
            },
            titleText = goal.name,
            imagePainter = rememberDrawablePainter(
              drawable = themeAttrs.getDrawable(
                GoalFormatter.lookupValue(goalSet?.logo)
              ),
            ),
            subtitle = description,
            enabled = isEnabled,
          )
        }
      }
    }
  }

  @Composable
  private fun GoalSetList() {
    val pagedResults = viewModel?.pagedResults
    // Until the search view model exists, this composable emits nothing.
    val items = pagedResults?.collectAsLazyPagingItems() ?: return

    LazyPagingItemsColumn(lazyPagingItems = items) { goalSet ->
      val startTime = formatTimestamp(goalSet.startTimestamp)
      val endTime = formatTimestamp(goalSet.endTimestamp)
      // A missing goal list counts as zero, so the supporting text reads "0" followed by the goals
      // string.
      val goalCount = goalSet.goals?.size ?: 0
      // A goal set is selectable if it contains at least one goal without a measurable goal type
      val isEnabled = goalSet.goals
        ?.any {
          GoalType.defaultTypes.find { item -> item.lowerCamelName == it.typeOfGoal } == null
        }
        ?: false

      val themeAttrs = ThemeAttrs.getInstance(
        ContextThemeWrapper(
          LocalContext.current,
          R.style.AppTheme
        )
      )
      ImageTextRow(
        modifier = when {
          isEnabled ->
            Modifier.clickable {
              openGoalSetSelection(goalSet)
            }

          else -> Modifier
        },
        titleText = goalSet.title,
        imagePainter = rememberDrawablePainter(
          drawable = themeAttrs.getDrawable(
            GoalFormatter.lookupValue(goalSet.logo)
          ),
        ),
        subtitle = "$startTime - $endTime",
        supportingText = "$goalCount ${stringResource(R.string.goals)}",
        enabled = isEnabled,
      )
    }
  }

  private fun formatTimestamp(timestamp: Int?): String {
    val unitFormatter = UnitFormatter.getOrCreate(this)
    return when {
      // The timestamp is in seconds. It is widened to Long before multiplying by 1000, so a value
      // such as 2,000,000,000 does not overflow Int when converted to milliseconds.
      timestamp != null && timestamp > 0 ->
        unitFormatter.formatDateStyle(Date(timestamp.toLong() * 1000), true)

      else -> unitFormatter.temperatureUnit
    }
  }

  private fun returnGoalAsWaypoint(goal: GoalResponse) {
    // If the goal lacks either coordinate, or no waypoint was passed in, nothing happens and the
    // activity stays open.
    if (goal.latitude != null && goal.longitude != null) {
      waypoint?.let {
        it.setLabel(goal.name ?: "")
        it.setAddress(goal.detailName ?: "")

        it.latitude = goal.latitude.toDouble()
        it.longitude = goal.longitude.toDouble()
        // Only the ContactLocation goal type maps to CONTACT. Every other type, including text
        // goals, becomes UNKNOWN.
        it.type = when {
          goal.typeOfGoal == GoalType.ContactLocation.lowerCamelName ->
            Waypoint.WaypointType.CONTACT

          else -> Waypoint.WaypointType.UNKNOWN
        }
        it.isGoal = true

        FirebaseEvents
          .logPlaceSelect(this, "via_goal")

        // The result goes back through this activity's own launching intent, which still carries
        // its other extras, such as "goalSet".
        intent.putExtra("waypoint", it)
        setResult(RESULT_OK, intent)
        finish()
      }
    }
  }

  private fun openGoalSetSelection(goalSet: GoalSetResponse) {
    val intent = Intent(
      this,
      WaypointSelectGoalActivity::class.java
    ).apply {
      putExtra("goalSet", goalSet)
      putExtra("waypoint", waypoint)
    }
    // The nested instance's result comes back to onActivityResult with REQUEST_CODE.
    startActivityForResult(intent, REQUEST_CODE)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_CODE) {
      return super.onActivityResult(requestCode, resultCode, data)
    }

    // A result carrying a "waypoint" extra is forwarded to this instance's caller, and this
    // instance finishes too, so the whole chain closes at once. A result without that extra, such
    // as after pressing back, leaves the goal set list open.
    if (data?.extras?.containsKey("waypoint") == true) {
      waypoint = data.getParcelableExtra("waypoint")

      intent.putExtra("waypoint", waypoint)
      setResult(RESULT_OK, intent)
      finish()
    }
  }

  companion object {
    /**
     * Request code used only when starting nested instances of this activity.
     */
    private const val REQUEST_CODE = 1000
  }
}
