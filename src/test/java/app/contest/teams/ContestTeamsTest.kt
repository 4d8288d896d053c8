package app.contest.teams

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.contest.Riders
import app.contest2.FindTeamMessagesTask
import app.ui.compose.Screen
import eu.torvatia.impulse.ui.contest.ImpulseContestTeamActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.view.MibevelRadioButtonLayout
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The teams of a contest: created, joined, confirmed and written to from the teams screen (a tall one, so that every row is shown). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ContestTeamsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val captain = "captain-" + java.util.UUID.randomUUID()
    private val rider = "rider-" + java.util.UUID.randomUUID()

    private val screens = mutableListOf<ActivityController<out Activity>>()

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()
    }

    /** The rider puts the phone away: the open screens go. */
    private fun closeAll() {
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The teams screen as the contest screen's participants row opens it. */
    private fun teamsScreen(uid: Int): Activity = open(Intent(context, ImpulseContestTeamActivity::class.java)
        .putExtra("keyContestUid", uid).putExtra("keyContestTopLevelId", Riders.reload(context, uid).selection!!.topLevelUid))

    /** The teams screen's create button, and the team's name and first category sent from the screen it opens (both buttons tapped by their word). */
    private fun createTeam(teams: Activity, teamName: String): Pair<Intent, Activity> {
        Screen.until("the team pages") { teams.findViewById<android.view.View>(R.id.createTeamButton)?.isShown == true }
        Screen.tap(teams, context.getString(R.string.contest_create_team_button))
        val toCreate = shadowOf(teams).nextStartedActivityForResult
        val create = open(toCreate.intent)
        Screen.until("the team categories") { create.requireViewById<MibevelRadioButtonLayout>(R.id.categoriesLayout).isShown }
        create.requireViewById<EditText>(R.id.name).setText(teamName)
        create.requireViewById<MibevelRadioButtonLayout>(R.id.categoriesLayout).selectPosition(0)
        Screen.tap(create, context.getString(R.string.contest_create_team_button))
        return toCreate.intent to create
    }

    @Test
    fun captainCreatesATeamARiderJoinsAndTheTeamGetsAMessage() {
        val uid = Riders.joinMunich(context, captain)
        val teams = teamsScreen(uid)
        val teamName = "Team " + captain.takeLast(6)
        val (toCreate, create) = createTeam(teams, teamName)
        Screen.until("the team created") { create.isFinishing }
        shadowOf(teams).receiveResult(toCreate, shadowOf(create).resultCode, null)
        val team = Riders.reload(context, uid).selection!!.teams.single()
        assertEquals(teamName, team.getDisplayName(context))

        // Another rider asks to join; the captain confirms.
        closeAll()
        Riders.joinMunich(context, rider)
        val riderTeams = teamsScreen(uid)
        Screen.tap(riderTeams, teamName)
        confirm()
        // the pages shrink to the team's category, which now shows the team
        Screen.until("the team's page") { context.getString(R.string.riders) in Screen.texts(riderTeams) }
        Screen.until("the request sent") { Riders.reload(context, uid).selection!!.teams.isNotEmpty() }

        closeAll()
        Riders.login(context, captain)
        val captainTeams = teamsScreen(uid)
        Screen.until("the candidate listed") { Screen.texts(captainTeams).any { it.startsWith(rider) } }
        Screen.tap(captainTeams, Screen.texts(captainTeams).first { it.startsWith(rider) })
        confirm()
        Screen.until("the rider confirmed") { Riders.reload(context, uid).selection!!.teams.single().numberOfMembers == 2 }

        val messages = teamsScreen(uid)
        Screen.tap(messages, context.getString(R.string.team_rename_title))
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(ResourceIdsMany.text_input)!!.setText("Ride on Sunday?")
        confirm()
        Screen.until("the message stored") { FindTeamMessagesTask(context, team.uid).apply { execute() }.messages.map { it.content } == listOf("Ride on Sunday?") }

        // The team's messages dialog shows it.
        Screen.tap(messages, context.getString(R.string.team_dialog_cancel_candidature))
        Screen.until("the message in the dialog") { "Ride on Sunday?" in Screen.texts(ShadowDialog.getLatestDialog()) }

        // The same teams set again keep the team's page; a member list loaded then still reaches it.
        Screen.until("the rider listed") { Screen.texts(messages).any { it.startsWith(rider) } }
        Screen.settle()
        val pager = messages.requireViewById<ViewPager>(R.id.viewpager).adapter as ContestPagerAdapter
        pager.setTeams(Riders.reload(context, uid).selection!!.teams)
        // Handed on again at each wait, as the page's own member loads may still arrive after it.
        Screen.until("the member list emptied") {
            pager.updateMembers(team.categoryId, emptyList(), false, 0)
            Screen.texts(messages).none { it.startsWith(rider) }
        }
    }

    @Test
    fun aTeamNameTakenInTheContestShowsTheServersRefusal() {
        val teamName = "Team " + captain.takeLast(6)
        val uid = Riders.joinMunich(context, captain)
        val (_, first) = createTeam(teamsScreen(uid), teamName)
        Screen.until("the team created") { first.isFinishing }

        closeAll()
        Riders.joinMunich(context, rider)
        val (_, create) = createTeam(teamsScreen(uid), teamName)
        // the server refuses it (409); the app shows the answer's reason
        Screen.until("the refusal shown") { ShadowDialog.getLatestDialog()?.isShowing == true && "Conflict" in Screen.texts(create) }
        assertFalse(create.isFinishing)
        assertTrue(Riders.reload(context, uid).selection!!.teams.isEmpty())
    }
}
