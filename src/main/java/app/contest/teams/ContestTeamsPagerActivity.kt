package app.contest.teams

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import app.contest.CategoryInfo
import app.contest.ContestWrapper
import app.contest.MemberInfo
import app.contest.TeamWrapper
import app.imaging.NotificationHelper
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.view.tabs.MibevelTabLayout

@Suppress("PrivatePropertyName")
public abstract class ContestTeamsPagerActivity : ContestTeamsLoaderActivity() {
  /**
   * 0x0008 equals View.GONE, so a hidden tab strip takes no layout space; 0 in onCategoriesLoaded
   * is View.VISIBLE.
   */
  private val HIDDEN: Int = 0x0008
  private var contestUid: Int = 0
  private var contestTopLevelId: Int = 0
  private var contest: ContestWrapper? = null
  private var searchActive: Boolean = false
  private var pagerAdapter: ContestPagerAdapter? = null
  private var searchQuery: String = ""
  protected override fun onCreate(savedInstanceState: Bundle?) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    super.onCreate(savedInstanceState)
    // Both ids fall back to -1 when the extra is absent, and that value is passed on as is.
    k.contestUid = k.getIntent().getIntExtra("keyContestUid", -1)
    k.contestTopLevelId = k.getIntent().getIntExtra("keyContestTopLevelId", -1)
    k.contest = null
    k.searchActive = false
    k.loadContest(k.contestUid)
  }

  protected override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    super.onActivityResult(requestCode, resultCode, data)
    // 101 is the request code set by openCreateTeamScreen, so only a confirmed team creation
    // reloads the contest, which in turn rebuilds categories and pages.
    if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
      k.loadContest(k.contestUid)
    }
  }

  /**
   * Clearing focus hides the keyboard; returning true marks the submit as handled, so SearchView
   * takes no default action.
   */
  override fun onQueryTextSubmit(query: String): Boolean {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.searchView?.clearFocus()
    return true
  }

  /**
   * Any edit, even to an empty string, turns search mode on; only a load callback with an empty
   * searchKey turns it off again. Only the visible page is refreshed here.
   */
  override fun onQueryTextChange(newText: String): Boolean {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.searchActive = true
    k.searchQuery = newText
    k.pagerAdapter?.refreshPage(k.binding.viewpager.getCurrentItem())
    return true
  }

  override fun finish() {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    // Every close that goes through finish reports RESULT_OK to the caller.
    k.setResult(Activity.RESULT_OK)
    super.finish()
  }

  public fun openCreateTeamScreen(categoryId: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    val intent: Intent =
        Intent(k, AbstractActivityFactory.Companion.getInstance(k).getCreateContestTeamActivityClass())
    intent.putExtra("keyContestUid", k.contestUid)
    intent.putExtra("keyContestCategoryId", categoryId)
    // False while the contest is not yet loaded, since the null check yields false.
    intent.putExtra("keyContestWithCaptainConfirmation", k.contest?.isUserCreated == true)
    k.startActivityForResult(intent, 101)
  }

  public fun openTeamEditor(teamId: Int, categoryId: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    // The edit action runs only after the user confirms.
    NotificationHelper.showSimpleConfirmDialog(k, StringIds.confirmTeamEditor, { k.showTeamEditAction(teamId, categoryId) })
  }

  public fun openTeamMembers(teamId: Int, categoryId: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    NotificationHelper.showSimpleConfirmDialog(k, StringIds.confirmTeamMembers, { k.handleTeamDeleteClick(teamId, categoryId) })
  }

  public fun openTeamInvites(teamId: Int, categoryId: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    NotificationHelper.showSimpleConfirmDialog(k, StringIds.confirmTeamInvites, { k.handleTeamJoinClick(teamId, categoryId) })
  }

  public fun showTeamActionMenu(
    actionId: Int,
    categoryId: Int,
    memberId: Int,
    name: String,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    // The name is passed to the dialog for its message; the action runs only on confirmation.
    NotificationHelper.showSimpleConfirmDialog(k, StringIds.confirmTeamMemberAction, { k.refreshTeamsOnLoad(categoryId, actionId, memberId) },
        name)
  }

  public fun showTeamSelectedMessage(
    teamId: Int,
    teamName: String,
    hasCaptain: Boolean,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    NotificationHelper.showSimpleConfirmDialog(k, if (hasCaptain) StringIds.confirmJoinTeamWithCaptain
    else StringIds.confirmJoinTeam, { k.selectCategoryAction(teamId) }, teamName)
  }

  public fun requestTeamsPage(
    actionId: Int,
    categoryId: Int,
    memberId: Int,
    hasCaptain: Boolean,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    // Ignored during a search, so unfiltered pages are not mixed into search results.
    if (!k.searchActive) {
      k.loadTeamList(actionId, categoryId, memberId, hasCaptain)
    }
  }

  public fun requestNextTeamsPage(offset: Int, limit: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    if (!k.searchActive) {
      k.loadMemberList(k.contestUid, k.contestTopLevelId, offset, limit)
    }
  }

  public fun searchTeamsByCategory(
    limit: Int,
    useMemberList: Int,
    loadMore: Boolean,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    // The query is sent only while search mode is on; otherwise the plain list is loaded.
    if (k.searchActive) {
      k.searchTeams(useMemberList, limit, k.searchQuery, loadMore)
    } else {
      k.loadTeamList(useMemberList, limit, 0, loadMore)
    }
  }

  public fun loadTeamsForCategory(useMemberList: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    if (k.searchActive) {
      k.searchMembers(k.contestUid, k.contestTopLevelId, useMemberList, k.searchQuery)
    } else {
      k.loadMemberList(k.contestUid, k.contestTopLevelId, useMemberList, 0)
    }
  }

  public fun searchTeamsInContest(
    useMemberList: Int,
    categoryId: Int,
    loadMore: Boolean,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.searchTeams(useMemberList, categoryId, k.searchQuery, loadMore)
  }

  public fun reloadTeamsForCategory(useMemberList: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.searchMembers(k.contestUid, k.contestTopLevelId, useMemberList, k.searchQuery)
  }

  /**
   * Progress is hidden even when loading fails; a null contest keeps the previous one and loads no
   * categories.
   */
  override fun onContestLoaded(contest: ContestWrapper?) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    if (contest != null) {
      k.contest = contest
      // The contest must be stored before categories arrive, because onCategoriesLoaded returns
      // early without it.
      k.loadCategories(contest.uid)
    }
  }

  override fun onTeamLoaded(contest: ContestWrapper?) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    if (contest != null) {
      val selection: MemberInfo? = contest.selection
      if (selection != null) {
        pagerAdapter?.setTeams(selection.getTeams())
        // Re-attaching the tab layout makes it read the changed pages again.
        k.binding.categoriesTablayout.setViewPager(k.binding.viewpager)
      }
    }
  }

  override fun onTeamStatusLoaded(
    success: Boolean,
    actionId: Int,
    teamId: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    if (success) {
      pagerAdapter?.refreshTeamPages()
      k.loadTeamList(actionId, teamId, 0, true)
    }
  }

  /**
   * A new adapter is built on every load, so a reload after creating a team rebuilds all pages.
   */
  override fun onCategoriesLoaded(categories: List<CategoryInfo>) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    val contest: ContestWrapper = k.contest ?: return
    k.pagerAdapter = ContestPagerAdapter(k.getApplicationContext(), k.getSupportFragmentManager(), contest, categories)
    k.binding.viewpager.setAdapter(k.pagerAdapter)
    // Keeps up to 20 pages on each side of the current one alive, so switching tabs does not
    // destroy and reload them.
    k.binding.viewpager.setOffscreenPageLimit(20)
    k.binding.categoriesTablayout.setViewPager(k.binding.viewpager)
    val tabLayout: MibevelTabLayout = k.binding.categoriesTablayout
    val adapter: ContestPagerAdapter? = k.pagerAdapter
    tabLayout.setVisibility(if (adapter?.isGrouped == true) 0 else k.HIDDEN)
  }

  override fun onMembershipLoaded(
    success: Boolean,
    categoryId: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    if (success) {
      pagerAdapter?.removeTeam(categoryId)
      k.binding.categoriesTablayout.setViewPager(k.binding.viewpager)
      val searchView: SearchView? = k.searchView
      // Passing true also submits, which clears focus. Clearing the query leads to loads with an
      // empty key, and those end search mode.
      searchView?.setQuery("", true)
    }
  }

  override fun onTeamListLoaded(
    categoryId: Int,
    members: List<MemberInfo>,
    searchKey: String,
    offset: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    // Sorts by name with null entries first, as compareTeamsByName orders them.
    val sorted: List<MemberInfo> = members.sortedWith { e: MemberInfo?, e1: MemberInfo? ->
      compareTeamsByName(k, e, e1) }
    val searching: Boolean = searchKey.length > 0
    pagerAdapter?.updateMembers(categoryId, sorted, searching, offset)
    // An empty key means the list is unfiltered, which ends search mode.
    if (searchKey.length == 0) {
      k.searchActive = false
    }
  }

  override fun onMemberListLoaded(
    useMemberList: Int,
    teams: List<TeamWrapper>,
    searchKey: String,
    categoryId: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    val searching: Boolean = searchKey.length > 0
    pagerAdapter?.updateTeams(useMemberList, teams, searching, categoryId)
    if (searchKey.length == 0) {
      k.searchActive = false
    }
  }

  override fun onMessageSent(success: Boolean, errorMessage: String) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(false)
    var msg: String = errorMessage
    if (!success) {
      // On success nothing is shown. A failure without a message falls back to the generic text.
      if (msg.length == 0) {
        msg = k.getString(StringIds.genericErrorMessage)
      }
      NotificationHelper.showMessageDialog(k, null, msg)
    }
  }

  public override fun showLoading() {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.setProgressVisible(true)
  }

  private fun compareTeamsByName(
    k: ContestTeamsPagerActivity,
    team1: MemberInfo?,
    team2: MemberInfo?,
  ): Int {
    if (team1 == null && team2 == null) {
      return 0
    }
    if (team1 == null) {
      return -1
    }
    if (team2 == null) {
      return 1
    }
    // Case-sensitive comparison by UTF-16 code units, so "Zeta" sorts before "alpha".
    return team1.getFeUserName(k).compareTo(team2.getFeUserName(k))
  }

  private fun refreshTeamsOnLoad(
    categoryId: Int,
    actionId: Int,
    memberId: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.loadTeamStatus(categoryId, actionId, memberId)
  }

  private fun showTeamEditAction(actionId: Int, categoryId: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.loadTeamMembership(actionId, categoryId)
  }

  private fun selectCategoryAction(actionId: Int) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    // Joins the chosen team within the current contest.
    k.loadTeam(actionId, k.contestUid)
  }

  private fun handleTeamDeleteClick(
    actionId: Int,
    memberId: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.loadTeamMembership(actionId, memberId)
  }

  private fun handleTeamJoinClick(
    actionId: Int,
    memberId: Int,
  ) {
    val k: ContestTeamsPagerActivity = this@ContestTeamsPagerActivity
    k.loadTeamMembership(actionId, memberId)
  }
}
