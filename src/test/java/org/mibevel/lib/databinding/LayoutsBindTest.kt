/*
 * Builds a table of rows, each pairing a layout name with a lambda that inflates it. All rows run
 * in the default configuration, then the listed rows run again under each qualifier set. Every
 * problem is collected as a text line, and the single test passes only when that list is empty, so
 * one failure lists every broken layout and field at once. Fields are checked by reflection over
 * the generated binding class and its superclasses, recursing into included bindings; variantOnly
 * drops fields that exist in only one configuration.
 */
package org.mibevel.lib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import app.databinding.HomeButtonsBinding
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.LayoutIds
import org.mibevel.lib.R
import org.mibevel.lib.ViewResourceIds
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import eu.torvatia.impulse.R as ImpulseR

/**
 * Every layout a screen, dialog, list item or view of the program inflates through a binding class,
 * inflated the way its caller does (the same layout id through the app's mapper, or the binding
 * class's own inflate), in each configuration that has a variant of it. Each binding field that
 * holds a view or an included binding must be filled, down through the included bindings.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsBindTest {

    /**
     * name ties the row to the variants and variantOnly keys and prefixes its problem lines;
     * inflate receives the pass's inflater and a fresh parent and returns the binding, or null.
     */
    private class Row(val name: String, val inflate: (LayoutInflater, ViewGroup) -> Any?)

    /**
     * Goes through DataBindingUtil and the layout id, as the callers listed with an id do; attach
     * defaults to false, so the parent only supplies layout params and does not receive the view.
     */
    private fun mapped(name: String, layoutId: Int, attach: Boolean = false) =
        Row(name) { inflater, parent -> DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, attach) }

    /**
     * Names must match the variants and variantOnly keys exactly, or the variant passes and
     * filters miss the row. Rows using a binding's own inflate pass attach true or false, a null
     * parent or no parent, as their callers do.
     */
    private val rows = listOf(
        mapped("activity_extras", ViewResourceIds.activityExtras),
        mapped("activity_extras_details", ViewResourceIds.activityExtrasDetails),
        mapped("activity_waypoint_select_list", ViewResourceIds.activityWaypointSelectList),
        mapped("activity_waypoint_select_goal", R.layout.activity_waypoint_select_goal),
        mapped("activity_device_scan", ViewResourceIds.activityDeviceScan),
        mapped("activity_contest_heatmap", ViewResourceIds.ACTIVITY_CONTEST_HEATMAP),
        mapped("activity_user_report", R.layout.activity_user_report),
        mapped("activity_my_traffic", ViewResourceIds.activityMyTraffic),
        mapped("activity_settings_instructions", R.layout.activity_settings_instructions),
        mapped("activity_recorder", R.layout.activity_recorder),
        mapped("activity_offlinemaps", ViewResourceIds.activityOfflinemaps),
        mapped("activity_choose_continent", ViewResourceIds.activityChooseContinent),
        mapped("activity_offlinemaps_mapview", ViewResourceIds.activity_offlinemaps_mapview),
        mapped("activity_map_settings", R.layout.activity_map_settings),
        mapped("activity_way_planning_and_details", LayoutIds.activityWayPlanningAndDetails),
        mapped("activity_contest_details", ViewResourceIds.activityContestDetails),
        mapped("activity_contest_details_teams", ViewResourceIds.activityContestDetailsTeams),
        mapped("activity_contest_ways", ViewResourceIds.activity_contest_ways),
        mapped("activity_contest_list", ViewResourceIds.activityContestList),
        mapped("activity_contest_group_selection", R.layout.activity_contest_group_selection),
        mapped("activity_contest_create_team", ViewResourceIds.activity_contest_create_team),
        mapped("fragment_contest_teams", ViewResourceIds.fragmentContestTeams),
        mapped("fragment_contest_my_team", R.layout.fragment_contest_my_team),
        mapped("fragment_feedback", ViewResourceIds.fragmentFeedback),
        mapped("fragment_filtered_ways", R.layout.fragment_filtered_ways),
        mapped("fragment_goals", ViewResourceIds.fragmentGoals),
        mapped("fragment_goalset_browser", ViewResourceIds.fragmentGoalsetBrowser),
        mapped("fragment_goalset_goal_selection", ViewResourceIds.fragmentGoalsetGoalSelection),
        mapped("fragment_goalset_goal_selection_location", ViewResourceIds.fragment_goalset_goal_selection_location),
        mapped("fragment_goalset_logo_picker", ViewResourceIds.fragmentGoalsetLogoPicker),
        mapped("fragment_goalset_detail", R.layout.fragment_goalset_detail),
        mapped("fragment_statistics", ViewResourceIds.fragmentStatistics),
        mapped("sheet_view_compose", ViewResourceIds.sheet_view_compose),
        mapped("list_item_extras_card", ViewResourceIds.listItemExtrasCard),
        mapped("create_group_layout", ImpulseR.layout.create_group_layout),
        mapped("list_layout", ImpulseR.layout.list_layout),
        mapped("compose_toolbar", ImpulseR.layout.compose_toolbar),
        mapped("advertising_options", ImpulseR.layout.advertising_options),
        mapped("advertising_compose", ImpulseR.layout.advertising_compose),
        mapped("advertising_compose_relative", ImpulseR.layout.advertising_compose_relative),
        mapped("web_toolbar", ImpulseR.layout.web_toolbar),
        mapped("constraint_grid", ImpulseR.layout.constraint_grid),
        Row("activity_home_buttons") { inflater, parent -> HomeButtonsBinding.inflate(inflater, parent, true) },
        Row("fragment_feedback_container") { inflater, parent -> FragmentFeedbackContainerBinding.inflate(inflater, parent, false) },
        Row("fragment_goalset_goal_selection_quantitative") { inflater, parent -> FragmentGoalsetGoalSelectionQuantitativeBinding.inflate(inflater, parent, false) },
        Row("fragment_goalset_edit") { inflater, parent -> FragmentGoalsetEditBinding.inflate(inflater, parent, false) },
        Row("fragment_statistics_edit") { inflater, parent -> FragmentStatisticsEditBinding.inflate(inflater, parent, false) },
        Row("spinner_item") { inflater, parent -> SpinnerItemBinding.inflate(inflater, parent, false) },
        Row("list_item_statistics_edit") { inflater, parent -> ListItemStatisticsEditBinding.inflate(inflater, parent, false) },
        Row("list_item_planning_element") { inflater, parent -> ListItemPlanningElementBinding.inflate(inflater, parent, false) },
        Row("list_item_contest_team_message") { inflater, parent -> ListItemContestTeamMessageBinding.inflate(inflater, parent, false) },
        Row("list_item_contest_detailed_ranking") { inflater, parent -> ListItemContestDetailedRankingBinding.inflate(inflater, parent, true) },
        Row("home_button") { inflater, parent -> HomeButtonBinding.inflate(inflater, parent, true) },
        Row("instruction_view") { inflater, parent -> InstructionViewBinding.inflate(inflater, parent, true) },
        Row("statistics_chart_preview") { inflater, parent -> StatisticsChartPreviewBinding.inflate(inflater, parent, true) },
        Row("statistics_chart_list_view") { inflater, parent -> StatisticsChartListViewBinding.inflate(inflater, parent, true) },
        Row("statistics_meta_view") { inflater, parent -> StatisticsMetaViewBinding.inflate(inflater, parent, true) },
        Row("statistics_chart_view") { inflater, parent -> StatisticsChartViewBinding.inflate(inflater, parent, true) },
        Row("page_view_pelbetor_content") { inflater, parent -> PageViewPelbetorContentBinding.inflate(inflater, parent, false) },
        Row("page_view_wayinfo_content") { inflater, parent -> PageViewWayinfoContentBinding.inflate(inflater, parent, false) },
        Row("page_view_wayinfo_content_three_values") { inflater, parent -> PageViewWayinfoContentThreeValuesBinding.inflate(inflater, parent, false) },
        Row("map_infowindow") { inflater, _ -> MapInfowindowBinding.inflate(inflater, null, false) },
        Row("dialog_contest_team_messages") { inflater, _ -> DialogContestTeamMessagesBinding.inflate(inflater) },
        Row("dialog_delete_user_profile") { inflater, _ -> DialogDeleteUserProfileBinding.inflate(inflater) },
        Row("activity_splash_screen") { inflater, _ -> ActivitySplashScreenBinding.inflate(inflater) },
    )

    /** The configurations with their own variants, each with the layouts that have one there. */
    private val variants = mapOf(
        "land" to listOf("activity_user_report", "activity_recorder", "activity_way_planning_and_details",
            "fragment_goalset_detail", "fragment_statistics", "constraint_grid"),
        "w600dp-h960dp-long-port" to listOf("constraint_grid"),
        "w600dp-h800dp-notlong-port" to listOf("constraint_grid"),
        "w800dp-h600dp-notlong-land" to listOf("constraint_grid"),
    )

    /** Views that one variant alone has (the code reads them null-safe), with that variant's configuration. */
    private val variantOnly = mapOf(
        "constraint_grid.guideline" to "",
        "fragment_goalset_detail.goalSetDetailLoadingProgressBar" to "",
        "fragment_statistics.statisticsHeatmapProfileImageLayout" to "",
        "fragment_goalset_detail.goalSetDetailGuidelineStart" to "land",
        "fragment_goalset_detail.goalSetDetailGuidelineEnd" to "land",
        "fragment_statistics.statisticsGuidelineStart" to "land",
        "fragment_statistics.statisticsGuidelineEnd" to "land",
    )

    @Test
    fun everyLayoutAJobInflatesBindsAllItsViewsInEachVariant() {
        // The first pass runs before any setQualifiers call; each later pass prefixes its lines
        // with its qualifiers, e.g. "[land] activity_recorder: …", so the configuration of a
        // failure stays visible.
        val problems = inflateAll("", rows) + variants.flatMap { (qualifiers, names) ->
            RuntimeEnvironment.setQualifiers(qualifiers)
            // Only the rows named for this configuration are inflated again.
            inflateAll(qualifiers, rows.filter { it.name in names }).map { "[$qualifiers] $it" }
        }
        // Comparing the joined lines with an empty string makes the failure message print every
        // problem.
        assertEquals("", problems.joinToString("\n"))
    }

    private fun inflateAll(qualifiers: String, rows: List<Row>): List<String> {
        // setup() takes a fresh activity through its start-up lifecycle, giving an inflater for
        // the configuration now in effect.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return rows.flatMap { row ->
            try {
                // Each row gets its own new FrameLayout, so rows that attach their views never
                // share a parent.
                val binding = row.inflate(activity.layoutInflater, FrameLayout(activity))
                // A null binding is reported as such and its fields are not searched.
                if (binding == null) listOf("${row.name}: no binding")
                else missingViews(binding, row.name).filter { variantOnly[it.removeSuffix(" missing")].let { only -> only == null || only == qualifiers } }
            } catch (e: Exception) {
                // Any exception becomes one line with its cause, so one broken layout does not
                // stop the other rows; errors that are not Exceptions still end the test.
                listOf("${row.name}: $e" + (e.cause?.let { " <- $it" } ?: ""))
            }
        }
    }

    /** The binding's view and include fields that are null, searched down through the includes. */
    private fun missingViews(binding: Any, path: String): List<String> {
        val missing = mutableListOf<String>()
        // The walk starts at the binding's runtime class and climbs until ViewDataBinding or Any,
        // so the library's own fields are never checked.
        var type: Class<*>? = binding.javaClass
        while (type != null && type != ViewDataBinding::class.java && type != Any::class.java) {
            for (field in type.declaredFields) {
                // A field counts if its declared type is a View, a data binding or a view binding,
                // or a subtype of any of them.
                val holdsView = View::class.java.isAssignableFrom(field.type)
                val holdsBinding = ViewDataBinding::class.java.isAssignableFrom(field.type) ||
                    ViewBinding::class.java.isAssignableFrom(field.type)
                // Static fields and fields of every other type are skipped.
                if (Modifier.isStatic(field.modifiers) || !(holdsView || holdsBinding)) continue
                // Generated fields may be non-public; this opens them for reading.
                field.isAccessible = true
                // A null value means the inflated layout had no view for that field in this
                // configuration.
                val value = field.get(binding)
                // An included binding is searched with its field name added to the path, giving
                // problem lines like "row.include.field missing"; a TextInputLayout with no
                // EditText inside is reported as wrapping no field.
                if (value == null) missing += "$path.${field.name} missing"
                else if (holdsBinding) missing += missingViews(value, "$path.${field.name}")
                else if (value is TextInputLayout && value.editText == null) missing += "$path.${field.name} wraps no field"
            }
            // Data binding's generated Impl class keeps the public view fields in its abstract
            // superclass, so the walk has to continue upward.
            type = type.superclass
        }
        // Empty when every field at every level and in every include was filled.
        return missing
    }
}
