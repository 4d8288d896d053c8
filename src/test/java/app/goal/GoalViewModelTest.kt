package app.goal

import account.WaySyncTask
import app.goals.GoalSetRepository
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.statistics2.GoalFormatter
import app.ui.compose.Screen
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoalViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = GoalSetRepository(context)

    @Before
    fun setUp() {
        ProviderTestSetup.startLoggedIn(context)
    }

    private fun mySets() = runBlocking { repository.findMyGoalSets(0, 20) }.orEmpty()

    @Test
    fun goalSetIsCreatedEditedAndShowsTheProgressOfTheRides() {
        // The editor's view model, as a new goal set starts in it: now for 30 days, one distance goal.
        val viewModel = GoalViewModel(context)
        val now = (System.currentTimeMillis() / 1000).toInt()
        viewModel.goalLiveData.value = GoalSetResponse().apply {
            title = "Summer kilometres"; startTimestamp = now - 60; endTimestamp = now + 30 * 86400; goals = ArrayList()
        }
        viewModel.addGoal(GoalResponse().apply { typeOfGoal = "distance"; quantitativeGoal = 100f })
        viewModel.saveGoal()
        Screen.await { mySets().firstOrNull { it.title == "Summer kilometres" } }

        // Edited: the set as the server gave it, renamed and saved again.
        viewModel.goalLiveData.value = mySets().single().apply { title = "Summer 100 km" }
        viewModel.saveGoal()
        Screen.await { mySets().map { it.title }.takeIf { it == listOf("Summer 100 km") } }

        // A 25 km ride in the set's span.
        val ride = context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Ride", length = 25.0, wayType = Way2.WayType.RECORDED.value).toContentValues())!!
        WaySyncTask(context, WayContract.WayUris.getWayId(ride)).execute()
        viewModel.goalLiveData.value = mySets().single()
        assertEquals(25, viewModel.getProgress())
    }

    @Test
    fun progressAveragesTheGoalsEachCappedAtDone() {
        fun goal(type: String, target: Float?, progress: Float?) = GoalResponse().apply { typeOfGoal = type; quantitativeGoal = target; this.progress = progress }
        val set = GoalSetResponse().apply {
            goals = mutableListOf(goal("distance", 100f, 25f), goal("elevationUp", 1000f, 1500f), goal("genericLocation", null, 1f), goal("genericLocation", null, 0.5f))
        }
        val viewModel = GoalViewModel(context).apply { goalLiveData.value = set }
        // 0.25 + 1 + 1 + 0 (a location counts only once reached) of four goals.
        assertEquals(56, viewModel.getProgress())
        assertEquals(2, GoalFormatter.computeGoalSummary(set)!!.reachedGoals)
        assertEquals(1, GoalFormatter.countGoalsInProgress(set))
    }

    @Test
    fun lessThanADayLeftIsShownAsHoursAndMinutes() {
        val viewModel = GoalViewModel(context)
        val now = (System.currentTimeMillis() / 1000).toInt()
        // Two and a half hours left, and half a minute more so that the run itself does not cross a minute.
        viewModel.goalLiveData.value = GoalSetResponse().apply {
            title = "Evening ride"; startTimestamp = now - 60; endTimestamp = now + 150 * 60 + 30; goals = ArrayList()
        }
        assertEquals("2:30", viewModel.timeValue)
    }
}
