/*
 * Hosts one pager page per contest category and sends team and member actions from those pages to
 * the loader base class, whose callbacks return here. Startup is a chain: onCreate loads the
 * contest, onContestLoaded stores it and loads categories, and onCategoriesLoaded builds the pager
 * adapter. onCategoriesLoaded does nothing if no contest was stored, and the other callbacks skip
 * the adapter while it is null. Each change to the search text sets searchActive and refreshes the
 * current page, which then searches with the stored query, and paging requests are ignored during
 * a search. A result with an empty search key clears searchActive again.
 */
package app.contest.teams

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
   * View.GONE, so a hidden tab strip takes no layout space.
   */
  private val HIDDEN: Int = View.GONE
  /**
   * Read from intent extras in onCreate, as is contestTopLevelId; each is -1 when its extra is
   * missing.
   */
  private var contestUid: Int = 0
  private var contestTopLevelId: Int = 0
  private var contest: ContestWrapper? = null
  /**
   * Set true by every query change and cleared only when a team or member result comes back with
   * an empty search key; it decides between search requests and paging requests.
   */
  private var searchActive: Boolean = false
  private var pagerAdapter: ContestPagerAdapter? = null
  /**
   * Last text from onQueryTextChange, reused by every search request until the text changes again.
   */
  private var searchQuery: String = ""
  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    contestUid = getIntent().getIntExtra("keyContestUid", -1)
    contestTopLevelId = getIntent().getIntExtra("keyContestTopLevelId", -1)
    contest = null
    searchActive = false
    loadContest(contestUid)
  }

  protected override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // 101 is the request code used by openCreateTeamScreen, so a successful team creation reruns
    // the contest, category and adapter chain and builds a new adapter.
    if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
      loadContest(contestUid)
    }
  }

  override fun onQueryTextSubmit(query: String): Boolean {
    // Submitting only removes focus, because the search already ran on each text change.
    searchView?.clearFocus()
    return true
  }

  override fun onQueryTextChange(newText: String): Boolean {
    searchActive = true
    searchQuery = newText
    pagerAdapter?.refreshPage(binding.viewpager.getCurrentItem())
    return true
  }

  override fun finish() {
    // Every exit, back navigation included, reports RESULT_OK to the caller.
    setResult(Activity.RESULT_OK)
    super.finish()
  }

  public fun openCreateTeamScreen(categoryId: Int) {
    val intent: Intent =
        Intent(this, AbstractActivityFactory.Companion.getInstance(this).getCreateContestTeamActivityClass())
    intent.putExtra("keyContestUid", contestUid)
    intent.putExtra("keyContestCategoryId", categoryId)
    // False when no contest is loaded, and otherwise the contest's isUserCreated value.
    intent.putExtra("keyContestWithCaptainConfirmation", contest?.isUserCreated == true)
    startActivityForResult(intent, 101)
  }

  public fun confirmCancelCandidature(categoryId: Int, teamId: Int) {
    NotificationHelper.showSimpleConfirmDialog(this, StringIds.confirmTeamEditor, { cancelCandidature(categoryId, teamId) })
  }

  public fun confirmDeleteTeam(categoryId: Int, teamId: Int) {
    NotificationHelper.showSimpleConfirmDialog(this, StringIds.confirmTeamMembers, { deleteTeam(categoryId, teamId) })
  }

  public fun confirmLeaveTeam(categoryId: Int, teamId: Int) {
    NotificationHelper.showSimpleConfirmDialog(this, StringIds.confirmTeamInvites, { leaveTeam(categoryId, teamId) })
  }

  public fun showConfirmMemberDialog(
    memberId: Int,
    teamId: Int,
    categoryId: Int,
    name: String,
  ) {
    NotificationHelper.showSimpleConfirmDialog(this, StringIds.confirmTeamMemberAction, { confirmMember(teamId, memberId, categoryId) },
        name)
  }

  public fun showTeamSelectedMessage(
    teamId: Int,
    teamName: String,
    hasCaptain: Boolean,
  ) {
    NotificationHelper.showSimpleConfirmDialog(this, if (hasCaptain) StringIds.confirmJoinTeamWithCaptain
    else StringIds.confirmJoinTeam, { joinTeam(teamId) }, teamName)
  }

  public fun requestTeamsPage(
    categoryId: Int,
    teamId: Int,
    offset: Int,
    includeInactive: Boolean,
  ) {
    // Page requests are dropped during a search so that paged rows do not mix with search results.
    if (!searchActive) {
      loadMemberList(categoryId, teamId, offset, includeInactive)
    }
  }

  public fun requestNextTeamsPage(categoryId: Int, offset: Int) {
    if (!searchActive) {
      // The offset is the number of teams the list already holds; for example, 20 shown teams
      // request the page starting at 20.
      loadTeamList(contestUid, contestTopLevelId, categoryId, offset)
    }
  }

  public fun searchTeamsByCategory(
    teamId: Int,
    categoryId: Int,
    includeInactive: Boolean,
  ) {
    // Outside a search this restarts the member list from offset 0.
    if (searchActive) {
      searchMembers(categoryId, teamId, searchQuery, includeInactive)
    } else {
      loadMemberList(categoryId, teamId, 0, includeInactive)
    }
  }

  public fun loadTeamsForCategory(categoryId: Int) {
    if (searchActive) {
      searchTeams(contestUid, contestTopLevelId, categoryId, searchQuery)
    } else {
      loadTeamList(contestUid, contestTopLevelId, categoryId, 0)
    }
  }

  public fun searchTeamsInContest(
    categoryId: Int,
    teamId: Int,
    includeInactive: Boolean,
  ) {
    // Unlike searchTeamsByCategory, this searches whatever the value of searchActive is.
    searchMembers(categoryId, teamId, searchQuery, includeInactive)
  }

  public fun reloadTeamsForCategory(categoryId: Int) {
    // Always searches with the stored query, whatever the value of searchActive is.
    searchTeams(contestUid, contestTopLevelId, categoryId, searchQuery)
  }

  override fun onContestLoaded(contest: ContestWrapper?) {
    setProgressVisible(false)
    if (contest != null) {
      this.contest = contest
      loadCategories(contest.uid)
    }
  }

  override fun onTeamLoaded(contest: ContestWrapper?) {
    setProgressVisible(false)
    if (contest != null) {
      val selection: MemberInfo? = contest.selection
      if (selection != null) {
        pagerAdapter?.setTeams(selection.getTeams())
        // Linked to the pager again so the tab strip picks up the adapter's changed teams.
        binding.categoriesTablayout.setViewPager(binding.viewpager)
      }
    }
  }

  override fun onTeamStatusLoaded(
    success: Boolean,
    categoryId: Int,
    teamId: Int,
  ) {
    setProgressVisible(false)
    if (success) {
      // After a status change all team pages refresh, and the affected member list reloads from
      // offset 0 with inactive members included.
      pagerAdapter?.refreshTeamPages()
      loadMemberList(categoryId, teamId, 0, true)
    }
  }

  override fun onCategoriesLoaded(categories: List<CategoryInfo>) {
    setProgressVisible(false)
    val contest: ContestWrapper = this.contest ?: return
    pagerAdapter = ContestPagerAdapter(getApplicationContext(), getSupportFragmentManager(), contest, categories)
    binding.viewpager.setAdapter(pagerAdapter)
    // Keeps up to 20 pages on each side of the current one alive, so category pages are not
    // rebuilt while swiping.
    binding.viewpager.setOffscreenPageLimit(20)
    binding.categoriesTablayout.setViewPager(binding.viewpager)
    val tabLayout: MibevelTabLayout = binding.categoriesTablayout
    val adapter: ContestPagerAdapter? = pagerAdapter
    // The tab strip shows only when the adapter reports grouped categories; otherwise it is GONE
    // and takes no space.
    tabLayout.setVisibility(if (adapter?.isGrouped == true) View.VISIBLE else HIDDEN)
  }

  override fun onMembershipLoaded(
    success: Boolean,
    categoryId: Int,
  ) {
    setProgressVisible(false)
    if (success) {
      // On success the category's team is removed, the tabs are linked to the pager again and the
      // search query is cleared.
      pagerAdapter?.removeTeam(categoryId)
      binding.categoriesTablayout.setViewPager(binding.viewpager)
      val searchView: SearchView? = this.searchView
      searchView?.setQuery("", true)
    }
  }

  override fun onMemberListLoaded(
    categoryId: Int,
    members: List<MemberInfo>,
    searchKey: String,
    offset: Int,
  ) {
    setProgressVisible(false)
    // Each result page is sorted on its own before it reaches the adapter; it is not merged with
    // earlier pages.
    val sorted: List<MemberInfo> = members.sortedWith { e: MemberInfo?, e1: MemberInfo? ->
      compareTeamsByName(this, e, e1) }
    val searching: Boolean = searchKey.length > 0
    pagerAdapter?.updateMembers(categoryId, sorted, searching, offset)
    // A key of "" gives searching false, so the adapter treats the result as a page, and search
    // mode ends; a key of "ab" keeps search mode on.
    if (searchKey.length == 0) {
      searchActive = false
    }
  }

  override fun onTeamListLoaded(
    categoryId: Int,
    teams: List<TeamWrapper>,
    searchKey: String,
    offset: Int,
  ) {
    setProgressVisible(false)
    val searching: Boolean = searchKey.length > 0
    pagerAdapter?.updateTeams(categoryId, teams, searching, offset)
    if (searchKey.length == 0) {
      searchActive = false
    }
  }

  override fun onMessageSent(success: Boolean, errorMessage: String) {
    setProgressVisible(false)
    var msg: String = errorMessage
    if (!success) {
      // An empty error text falls back to the generic message, and a successful send shows
      // nothing.
      if (msg.length == 0) {
        msg = getString(StringIds.genericErrorMessage)
      }
      NotificationHelper.showMessageDialog(this, null, msg)
    }
  }

  public override fun showLoading() {
    setProgressVisible(true)
  }

  private fun compareTeamsByName(
    context: ContestTeamsPagerActivity,
    team1: MemberInfo?,
    team2: MemberInfo?,
  ): Int {
    // Nulls sort first: (null, x) gives -1, (x, null) gives 1 and two nulls tie; otherwise order
    // follows the getFeUserName values.
    if (team1 == null && team2 == null) {
      return 0
    }
    if (team1 == null) {
      return -1
    }
    if (team2 == null) {
      return 1
    }
    return team1.getFeUserName(context).compareTo(team2.getFeUserName(context))
  }

  private fun confirmMember(
    teamId: Int,
    memberId: Int,
    categoryId: Int,
  ) {
    loadTeamStatus(teamId, memberId, categoryId)
  }

  private fun cancelCandidature(categoryId: Int, teamId: Int) {
    loadTeamMembership(categoryId, teamId)
  }

  private fun joinTeam(teamId: Int) {
    // Uses the stored contest uid, which is -1 if the intent lacked that extra.
    loadTeam(teamId, contestUid)
  }

  private fun deleteTeam(
    categoryId: Int,
    teamId: Int,
  ) {
    loadTeamMembership(categoryId, teamId)
  }

  private fun leaveTeam(
    categoryId: Int,
    teamId: Int,
  ) {
    loadTeamMembership(categoryId, teamId)
  }
}
