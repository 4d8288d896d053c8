/*
 * Shows one category's teams in a Compose list inside a data-bound layout, and passes loading,
 * paging and clicks to the hosting teams activity. onCreateView must run before onResume, because
 * onResume uses the binding that onCreateView inflates. Loaded pages arrive through onTeamsLoaded,
 * which writes them into a state flow. The composable collects that flow, so each update redraws
 * the list. When the list nears its end it reports its current item count, and that count becomes
 * the offset of the next page request.
 */
package app.contest.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.contest.TeamWrapper
import app.ui.compose.EndlessLazyColumn
import app.ui.compose.ListContestGroup
import app.ui.compose.ListDivider
import app.ui.compose.ListInfoBox
import app.ui.theme.ContentScaffold
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentContestTeamsBinding
import app.imaging.NotificationHelper

/**
 * Fragment showing the list of contest teams.
 */
public class ContestTeamListFragment : ContestListFragment() {
  private lateinit var dataBinding: FragmentContestTeamsBinding

  /**
   * Single source of the list's contents; it stays empty until the first page arrives.
   */
  private val teamsFlow: MutableStateFlow<List<TeamWrapper>> = MutableStateFlow(listOf())

  /**
   * Shall the user be able to create a new team.
   */
  public var createEnabled: Boolean = false

  /**
   * Shall the user be able to select a team from the list.
   */
  public var editable: Boolean = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToParent is false because the fragment manager adds the returned root view itself.
    dataBinding = DataBindingUtil.inflate(inflater, ViewResourceIds.fragmentContestTeams, container, false)
    dataBinding.teamsComposeView.setContent {
      ContentScaffold {
        TeamsList()
      }
    }
    return dataBinding.root
  }

  override fun onResume() {
    super.onResume()
    // Requested on every resume, so the list is fetched again after returning from another screen.
    teamsActivity?.loadTeamsForCategory(categoryId)
    // The create row is only ever made visible here and never hidden, so the layout's default
    // visibility decides the disabled case.
    if (createEnabled) {
      dataBinding.createTeamLayout.visibility = View.VISIBLE
      dataBinding.createTeamButton.setOnClickListener {
        onCreateTeamClicked(it)
      }
    }
  }

  override fun reload() {
    teamsActivity?.reloadTeamsForCategory(categoryId)
  }

  /**
   * With 20 teams shown, a non-search page at offset 20 is appended to give 40 teams; a search
   * result or an offset of 0 replaces the list instead.
   */
  override fun onTeamsLoaded(teamList: List<TeamWrapper>, searching: Boolean, offset: Int) {
    super.onTeamsLoaded(teamList, searching, offset)
    // Replaces the list with search results or on the first page, otherwise appends.
    teamsFlow.update { currentTeams -> if (searching || offset == 0) teamList else currentTeams.toMutableList().apply { addAll(teamList) } }
  }

  @Composable
  private fun TeamsList() {
    Box(Modifier.fillMaxSize()) {
      val teams by teamsFlow.collectAsStateWithLifecycle()
      EndlessLazyColumn(
        items = teams,
        loadMore = { reportTeamCount(teams.size) },
        itemKey = { it.uid },
        header = {
          Column {
            ListInfoBox(infoText = stringResource(StringIds.contestTeamsInfo))
            ListDivider()
          }
        },
        content = { team ->
          val context = LocalContext.current
          val teamName = remember { team.getDisplayName(context) }
          val categoryName = remember {
            // Null when no loaded category matches the team's categoryId, which leaves the row
            // without a subtitle.
            categories.firstOrNull { it.uid == team.categoryId }?.getTitle(context)
          }

          ListContestGroup(
            modifier = Modifier.clickable {
              onTeamClicked(team)
            },
            titleText = teamName,
            subtitle = categoryName,
            count = team.numberOfMembers,
          )
        },
      )
    }
  }

  private fun onTeamClicked(team: TeamWrapper) {
    context?.also { context ->
      if (editable) {
        // The captain flag is true only when the team has a captain and the fragment's selected
        // flag is also set.
        teamsActivity?.showTeamSelectedMessage(team.uid, team.getDisplayName(context), team.hasCaptain() && selected)
      } else {
        NotificationHelper.showMessageDialog(context, null, getString(StringIds.contestTeamsNotEditable))
      }
    }
  }

  private fun reportTeamCount(teamCount: Int) {
    teamsActivity?.requestNextTeamsPage(categoryId, teamCount)
  }

  private fun onCreateTeamClicked(button: View) {
    // The category of this page becomes the category of the new team.
    teamsActivity?.openCreateTeamScreen(categoryId)
  }
}
