/*
 * Shows one contest and lets the user join or leave it, sending taps to other contest screens.
 * onCreate builds the loaders and loads the contest named by the intent's uid. Each load result
 * goes through applyContest, which stores the contest, resolves its member category and refreshes
 * the UI. The membership switch leads to a leave confirmation, a control-question dialog, a
 * top-level picker, or a direct join. After a join or leave, the profile database's list of
 * contest uids is rewritten on the IO dispatcher and the contest is reloaded. pendingAutoRecording
 * is set on a join and cleared by the next applyContest, which may open the auto-recording sheet.
 */
package app.contest.groups

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.contest.CategoryInfo
import app.contest.CategoryType
import app.contest.ContestWrapper
import app.contest2.CachedContextLoader
import app.contest2.CategoryLoader
import app.imaging.NotificationHelper
import app.ui.dialog.AutoRecordingBottomSheetDialog
import snackbar.SnackbarHelper
import app.units.AlertDialogs
import app.units.ApiResponseStatus
import app.units.ContestErrorDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import contest.ContestError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.interferer.InterfererPreferences
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.userprofile.UserProfileJson
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import java.util.Locale

abstract class ContestDetailActivity : AbstractContestDetailsActivity(), NotificationHelper.InputCallback {

    private lateinit var contestApiAdapter: CachedContextLoader
    private lateinit var autoRecordingDialog: AutoRecordingBottomSheetDialog

    @Volatile
    private var pendingAutoRecording = false
    private lateinit var contestCategoryAdapter: CategoryLoader

    /**
     * Does nothing until a contest is loaded. Contests with top levels send the user to the
     * top-level screen under request 103, and an OK result there arms auto-recording and reloads.
     * Otherwise the join call runs in lifecycleScope and its status goes to handleContestJoin.
     */
    private fun openContestDetails() {
        val contest = contest ?: return

        if (contest.isTopLevelsAvailable) {
            val intent = Intent(this@ContestDetailActivity, AbstractActivityFactory.getInstance(this).getContestTopLevelActivityClass())
                    .putExtra("keyContestUid", contest.uid)
                    .putExtra("keyContestMemberCategoryAvailable", contest.isMemberCategoriesAvailable)
                    .putExtra("keyContestIsUserCreated", contest.isUserCreated)
                    .putExtra("keyContestTopLevelHint", contest.topLevelHint)
                    .putExtra("keyContestCategoryHint", contest.categoryHint)
            startActivityForResult(intent, 103)
        } else {
            lifecycleScope.launch {
                showLoading()
                val result = contestApiAdapter.joinContest(contest.uid)
                handleContestJoin(result)
            }
        }
    }

    /**
     * A finished selected top level blocks leaving and only re-runs initUi. Otherwise the
     * confirmation text depends on whether the selection is an observer. Cancel re-runs initUi,
     * and confirm calls leaveContest and hands the result to handleContestLeave.
     */
    private fun confirmContestAction() {
        val top = contest?.selection?.topLevel
        if (top != null && top.isFinished) {
            NotificationHelper.showMessageDialog(this, null, getString(StringIds.contestFinishedMessage))
            initUi()
        }else{
            contest?.let {
                val message = if (it.selection?.isObserver == true) StringIds.confirmObserverAction else StringIds.confirmMemberAction
                NotificationHelper.showConfirmDialogWithCancel(this, message, {
                    lifecycleScope.launch {
                        showLoading()
                        val res = contestApiAdapter.leaveContest(it.uid)
                        handleContestLeave(res)
                    }
                }, {
                    initUi()
                })
            }
        }
    }

    /**
     * A null result opens the not-found error dialog, whose callback finishes the activity. If the
     * intent had no uid, onCreate passes -1 here unchanged.
     */
    private fun loadContest(uid: Int) {
        lifecycleScope.launch {
            showLoading()
            val contest = contestApiAdapter.findContest(uid)
            if (contest != null) {
                applyContest(contest)
            } else {
                ContestErrorDialog.showErrorDialog(this@ContestDetailActivity, ContestError.CONTEST_NOT_FOUND.value) { finish() }
            }
        }
    }

    /**
     * A null category is ignored, so the organizer set earlier stays.
     */
    private fun applyCategory(category: CategoryInfo?) {
        if (category != null) {
            setOrganizer(category)
            initUi()
        }
    }

    /**
     * initUi runs right away and again if a category arrives later. That is because the category
     * lookup starts only for a positive categoryId and finishes asynchronously. With categoryId 0
     * the organizer is cleared. With no selection, setOrganizer is not called at all.
     */
    private fun applyContest(wrapper: ContestWrapper) {
        setProgressVisible(false)
        contest = wrapper
        expanded.postValue(wrapper.selection?.isRoleValid == true)

        wrapper.selection?.let {
            if (it.categoryId > 0) {
                lifecycleScope.launch {
                    val category = contestCategoryAdapter.findCategory(it.categoryId)
                    applyCategory(category)
                }
            } else {
                setOrganizer(null)
            }
        }

        initUi()

        // The sheet is offered only when there is no selection or its role is valid, and only when
        // auto recording is not already on in PreferenceStore. The sheet opens fully expanded.
        if (pendingAutoRecording) {
            pendingAutoRecording = false
            val info = wrapper.selection
            if (info == null || info.isRoleValid) {
                scrollToEndDelayed()
                if (!PreferenceStore.getInstance(this).isAutoRecording()) {
                    autoRecordingDialog.show()
                    autoRecordingDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * On failure the progress bar is hidden directly on dataBinding instead of through
     * setProgressVisible. On success the flag is armed, the uid is added to the stored list on IO,
     * and the contest is reloaded in parallel with that write.
     */
    private fun handleContestJoin(status: ApiResponseStatus) {
        if (!status.isSuccess) {
            ContestErrorDialog.showErrorDialog(this, status.errorCode)
            expanded.postValue(false)
            dataBinding.progressBar.visibility = View.GONE
        } else {
            pendingAutoRecording = true
            val profileDao = UserProfileStore.getDatabase(this).getUserProfileDao()
            lifecycleScope.launch(Dispatchers.IO) {
                contest?.let {
                    val profileData = profileDao.getContests()
                    // If the stored JSON does not give an ArrayList, an empty list is used, so the
                    // saved list then holds only this uid. add does not check for duplicates, so a
                    // uid already stored appears twice.
                    val list = UserProfileJson.fromJson(profileData) as? ArrayList<Int> ?: ArrayList()
                    list.add(it.uid)
                    profileDao.setContests(UserProfileJson.toJson(list))
                }
            }
            contest?.let { loadContest(it.uid) }
        }
    }

    private fun handleContestLeave(isMember: Boolean) {
        // The reload is started before the stored list changes. list.remove drops only the first
        // matching uid.
        contest?.let { loadContest(it.uid) }
        val profileDao = UserProfileStore.getDatabase(this).getUserProfileDao()
        lifecycleScope.launch(Dispatchers.IO) {
            contest?.let {
                val profileData = profileDao.getContests()
                val list = UserProfileJson.fromJson(profileData) as? ArrayList<Int> ?: ArrayList()
                list.remove(it.uid)
                profileDao.setContests(UserProfileJson.toJson(list))
            }
        }
        setMenuItemVisible(false)
    }

    private fun showLoading() = setProgressVisible(true)

    /**
     * Cancelling the control-question dialog refreshes the registration menu.
     */
    override fun onCancel() = updateRegistrationMenu()

    override fun onOrganizerClick() {
        super.onOrganizerClick()
        // if the top level is finished, show a message instead of opening the categories
        val top = contest?.selection?.topLevel
        if (top != null && top.isFinished) {
            NotificationHelper.showMessageDialog(this, null, getString(StringIds.contestFinishedCategoryMessage))
        } else {
            // no top level or top level not finished
            val intent = Intent(this@ContestDetailActivity, AbstractActivityFactory.getInstance(this).getContestCategoryActivityClass())
                    .putExtra("keyContestUid", contest?.uid)
                    .putExtra("keyContestIsCategoryUpdate", true)
                    .putExtra("keyContestCategoryHint", contest?.categoryHint)
            // The OK result of request 104 reloads the contest through onActivityResult.
            startActivityForResult(intent, 104)
        }
    }

    override fun onHeatmapClick() {
        super.onHeatmapClick()
        val intent = Intent(this@ContestDetailActivity, AbstractActivityFactory.getInstance(this).getContestPersonalHeatmapActivityClass())
                .putExtra("keyContestUserId", contest?.selection?.uid)
        startActivity(intent)
    }

    override fun onParticipantsClick() {
        super.onParticipantsClick()
        val intent = Intent(this, AbstractActivityFactory.getInstance(this).getContestTeamActivityClass())
                .putExtra("keyContestUid", contest?.uid)
                .putExtra("keyContestTopLevelId", contest?.selection?.topLevelUid)
        // The OK result of request 102 also triggers a reload in onActivityResult.
        startActivityForResult(intent, 102)
    }

    override fun onContactClick() {
        super.onContactClick()
        NotificationHelper.showMessageDialog(this, null, getString(StringIds.contactMessage))
    }

    override fun onRegisterClick() {
        super.onRegisterClick()
        val intent = Intent(this, AbstractActivityFactory.getInstance(this).getContestWaysActivityClass())
                .putExtra("keyContest", contest)
        startActivity(intent)
    }

    override fun onMapClick() {
        super.onMapClick()
        val intent =
                Intent(this, AbstractActivityFactory.getInstance(this).getContestNativeGlobalHeatmapActivityClass())
                        .putExtra("keyContestUid", contest?.uid)
                        .putExtra("keyContestGlobalHeatmapMarkers", contest?.isTopLevelsAvailable)
        startActivity(intent)
    }

    /**
     * Without a user profile, switching on shows a dialog and switching off does nothing; both
     * cases return early. Otherwise the last-refresh time is reset first. A valid role leads to
     * the leave flow. If a control question is set, the answer is asked first, and user-created
     * contests show fixed text instead of the question. With no question the user joins directly.
     */
    override fun onCheckedChange(isChecked: Boolean) {
        super.onCheckedChange(isChecked)
        if (!UserProfileStore.hasUserProfile(this)) {
            if (isChecked) {
                AlertDialogs.createDialog(this)
            }
            return
        }

        contest?.let {
            InterfererPreferences.resetLastRefresh(this)
            if (it.selection?.isRoleValid == true) {
                confirmContestAction()
            } else {
                if (it.controlQuestion != null) {
                    val question = if (it.isUserCreated) getString(StringIds.userCreatedContestText) else it.controlQuestion?.question
                    NotificationHelper.showSimpleTextInputDialog(this, null, question, getString(StringIds.confirmLabel), this)
                } else {
                    openContestDetails()
                }
            }
        }
    }

    override fun onRouteClick() {
        super.onRouteClick()
        val intent = Intent(this, AbstractActivityFactory.getInstance(this).getContestTeamHeatmapActivityClass())
                .putExtra("keyContestTeamId", contest?.selection?.firstTeamRank)
        startActivity(intent)
    }

    /**
     * Only RESULT_OK results count. Request 103 arms the auto-recording prompt before the shared
     * reload, so applyContest sees the flag set. Requests 102, 104 and 1300 only reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_OK) {
            return
        }

        if (requestCode == 103) {
            pendingAutoRecording = true
        }

        when (requestCode) {
            103,
            102,
            104,
            1300 -> {
                contest?.let {
                    loadContest(it.uid)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(StringIds.contestDetailsTitle)
        // Both loaders must exist before loadContest below, which uses contestApiAdapter at once.
        contestApiAdapter = CachedContextLoader(applicationContext)
        contestCategoryAdapter = CategoryLoader(applicationContext, CategoryType.MEMBER_CATEGORY)
        pendingAutoRecording = false;
        autoRecordingDialog = AutoRecordingBottomSheetDialog(this)


        loadContest(intent.getIntExtra("keyContestUid", -1))
        startBackgroundWorkflow()
    }

    override fun onResume() {
        super.onResume()
        // initUi re-runs on every resume; before the first load finishes, contest may still be
        // null.
        initUi()
    }

    /**
     * The answer match ignores case under Locale.ROOT and trims characters at or below a space.
     * For example, "  Paris\t" matches "paris" and opens the join flow. A mismatch shows a
     * snackbar, and the registration menu is refreshed either way, even when there is no control
     * question.
     */
    override fun onTextConfirmed(inputText: String) {
        val contest = contest
        val controlQuestion = contest?.controlQuestion
        if (controlQuestion != null) {
            if (inputText.lowercase(Locale.ROOT).trim { it <= ' ' } == controlQuestion.answer.lowercase(Locale.ROOT).trim { it <= ' ' }) {
                openContestDetails()
            } else {
                SnackbarHelper.make(findViewById<View>(ResourceIdsMany.snackbarAnchor)!!, getString(StringIds.unableToOpenLinkMessage), 0).show()
            }
        }
        updateRegistrationMenu()
    }

    companion object {}
}
