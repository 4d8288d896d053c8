/*
 * Shows a contest team screen: a Compose list with the team header, logo, optional message
 * settings and members, plus one classic button picked by the user's team role. setTeamAndContest
 * fills the myTeam, contest and teamName flows, and the composables collect them; nothing is drawn
 * until both team and contest are set. Member pages arrive through onMembersLoaded after onResume
 * or reload ask teamsActivity to search, and the member count is then reported back to
 * teamsActivity. Delete, leave, cancel, rename and member actions go to teamsActivity or
 * NotificationHelper dialogs, while a picked logo is saved to a temp file, uploaded, and shown by
 * replacing teamName.
 */
package app.contest.teams

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.mibevel.lib.R
import org.mibevel.lib.databinding.FragmentContestMyTeamBinding
import app.contest.TeamWrapper
import app.contest.ContestWrapper
import app.contest.MemberInfo
import app.imaging.NotificationHelper
import app.imaging.ImageFileWriter
import app.imaging.RoundedBorderTransformation
import app.location.IndexedFileUploader
import app.ui.compose.EndlessLazyColumn
import app.ui.compose.ListContestGroup
import app.ui.compose.ListContestMember
import app.ui.compose.ListDivider
import app.ui.compose.ListHeader
import app.ui.compose.ListSetting
import app.ui.compose.ListSettingSwitch
import app.ui.theme.AppTheme
import app.ui.theme.ContentScaffold
import dialogs.TeamMessagesDialog

class ContestTeamMemberFragment : ContestListFragment() {

    /**
     * Set in onCreateView and read only by updateButtons, which first needs both team and contest,
     * so by onResume it is already initialized.
     */
    private lateinit var dataBinding: FragmentContestMyTeamBinding
    /**
     * myTeam and contest are read both by the composables, which collect them, and by click
     * callbacks, which read .value directly.
     */
    private val myTeam : MutableStateFlow<TeamWrapper?> = MutableStateFlow(null)
    private val contest : MutableStateFlow<ContestWrapper?> = MutableStateFlow(null)
    /**
     * Filled only by onMembersLoaded, which either replaces this list or appends to it.
     */
    private val memberList : MutableStateFlow<List<MemberInfo>> = MutableStateFlow(listOf())
    /**
     * Holds the image data given to the logo loader: team.logo from setTeamAndContest at first,
     * then the id returned by a successful upload.
     */
    private val teamName: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts,
     * which the AndroidX result API requires.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        onImagePicked(uri)
    }

    private fun onImagePicked(uri: Uri?) {
        // A null uri means nothing was picked, so the logo is left as it is.
        uri ?: return
        lifecycleScope.launch {
            // The context is read inside the coroutine, so a fragment that is already detached
            // just stops here without uploading.
            val ctx = context ?: return@launch
            val teamId = myTeam.value?.uid ?: return@launch
            // Save to temp file
            val tempFile = ImageFileWriter.saveToTempFile(uri, 1024, 80, ctx) ?: return@launch
            // Upload the file; a non-null result becomes the new logo
            val uploadedId = IndexedFileUploader.uploadFileWithId(ctx, teamId, tempFile)
            if (uploadedId != null) {
                teamName.update { uploadedId }
            }
        }
    }

    @Composable
    private fun showTeamInfo(team: TeamWrapper, contest: ContestWrapper) {
        Column {
            // Role one is checked before role three, so a team matching both gets the contest_info
            // title.
            ListHeader(stringResource(when {
                team.isTeamRoleOne() -> R.string.contest_info
                team.isTeamRoleThree() -> R.string.teams
                else -> R.string.my_team
            }))
            showTeamLogo(team, contest)
            val ctx = LocalContext.current
            // remember has no keys, so the category title is looked up once while this header
            // stays composed; it is null when no category uid matches team.categoryId.
            val categoryName = remember {
                categories.firstOrNull { it.uid == team.categoryId }?.getTitle(ctx)
            }
            ListContestGroup(
                titleText = team.getDisplayName(LocalContext.current),
                subtitle = categoryName,
                count = team.numberOfMembers,
            )
            // Message settings appear only when the contest offers team messages and the role is
            // one or two; role three never sees them.
            if(contest.isTeamMessagesAvailable && (team.isTeamRoleTwo() || team.isTeamRoleOne())) {
                showTeamMessages(team, contest)
            }
            ListDivider()
            ListHeader(stringResource(R.string.riders))
        }
    }

    @Composable
    private fun showTeamLogo(team: TeamWrapper, contest: ContestWrapper) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surfaceVariant)
                .padding(AppTheme.spacing.small),
            horizontalArrangement = Arrangement.Center,
        ) {
            val ctx = LocalContext.current
            // Only a role-one team in a contest that allows modification can change the logo;
            // everyone else gets a plain, non-clickable image.
            val editable = team.isTeamRoleOne() && contest.isTeamModificationAllowed
            val logoUrl by teamName.collectAsStateWithLifecycle()
            // The same drawable is used for placeholder and error, so a null or failed logo still
            // shows the edit hint when editable.
            val placeholderRes = if (editable) {
                R.drawable.team_logo_edit
            } else {
                R.drawable.team_logo
            }
            val logoModifier = Modifier.size(120.dp)
            AsyncImage(
                model = ImageRequest.Builder(ctx)
                    .data(logoUrl)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .crossfade(true)
                    .transformations(
                        RoundedBorderTransformation(
                            5F ,
                            ContextCompat.getColor(ctx, R.color.color_on_primary),
                        )
                    )
                    .build(),
                contentDescription = team.getDisplayName(ctx),
                modifier = if (editable) {
                    logoModifier.clickable {
                        // The picker is limited to images, and its result comes back through
                        // onImagePicked.
                        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                } else {
                    logoModifier
                },
            )
        }
    }

    @Composable
    private fun showTeamMessages(team: TeamWrapper, contest: ContestWrapper) {
        ListDivider()
        ListHeader(stringResource(R.string.contest_informations_title))
        // canShowMessages passes role one always, and role two only when members may send team
        // messages.
        if(canShowMessages(team, contest)) {
            // The switch's checked state is canInvite, so a switched-off row ignores taps and
            // never opens the rename dialog.
            val canInvite = canInviteMembers()
            ListSettingSwitch(
                titleText = stringResource(R.string.team_rename_title),
                onSwitchCheckedChange = {
                    if (canInvite) {
                        showRenameDialog()
                    }
                },
                checked = canInvite,
            )
        }
        // The badge shows selectedTeamId only when it is above zero; for example 3 shows a badge
        // of 3, while 0 or null shows none.
        val size = contest.selectedTeamId
        ListSetting(
            modifier = Modifier.clickable { showDeleteDialog() },
            titleText = stringResource(R.string.team_dialog_cancel_candidature),
            badgeNumber = if(size!=null && size > 0) { size } else { null },
        )
    }

    @Composable
    private fun showTeamOptions() {
        // Returning early leaves the content blank until setTeamAndContest has given both values.
        val team = myTeam.collectAsStateWithLifecycle().value ?: return
        val contest = contest.collectAsStateWithLifecycle().value ?: return
        val members by memberList.collectAsStateWithLifecycle()

        // The hosting activity is told the member count whenever it changes, so its team options
        // match the list.
        LaunchedEffect(members.size, team.isTeamRoleOne()) {
            // Keyed on size and role, this runs again each time either changes; a list growing
            // from 20 to 40 members sends 40.
            teamsActivity?.requestTeamsPage(
                categoryId,
                team.uid,
                members.size,
                team.isTeamRoleOne()
            )
        }
        // All members arrive in one list, so there is nothing more to load.
        EndlessLazyColumn(
            items = members,
            itemKey = { it.uid },
            header = { showTeamInfo(team, contest) },
            loadMore = {},
        ) { member ->
            ListContestMember(
                if (member.isObserver && team.isTeamRoleOne()) {
                    // Only observer members are clickable, and only for a role-one team.
                    Modifier.clickable { handleMemberAction(team, contest, member) }
                } else {
                    Modifier
                },
                member,
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentContestMyTeamBinding>(
            inflater, R.layout.fragment_contest_my_team, container, false
        )
        dataBinding = binding
        // The Compose content is set once here and updates itself from the flows it collects.
        binding.teamComposeView.setContent {
            ContentScaffold {
                showTeamOptions()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // setTeamAndContest does not call updateButtons, so the buttons match the team only after
        // the next onResume.
        updateButtons()
        val team = myTeam.value
        team ?: return
        if(!team.isTeamRoleThree()) {
            // Role-three teams do not search for members here or in reload.
            teamsActivity?.searchTeamsByCategory(team.uid, categoryId, team.isTeamRoleOne())
        }
    }

    private fun updateButtons() {
        val team = myTeam.value
        team ?: return
        val contest = contest.value
        contest ?: return
        if(contest.isTeamModificationAllowed) {
            dataBinding.run {
                // Only one button is made visible, chosen in the order role three, role two, role
                // one; none is shown when modification is not allowed.
                if(team.isTeamRoleThree()) {
                    cancelTeamCandidatureButton.run {
                        visibility = View.VISIBLE
                        setOnClickListener(::onCancelCandidatureButtonClick)
                    }
                } else if(team.isTeamRoleTwo()) {
                    leaveTeamButton.run {
                        visibility = View.VISIBLE
                        setOnClickListener(::onLeaveTeamButtonClick)
                    }
                } else if(team.isTeamRoleOne()) {
                    deleteTeamButton.run {
                        visibility = View.VISIBLE
                        setOnClickListener(::onDeleteButtonClick)
                    }
                }
            }
        }
    }

    private fun onDeleteButtonClick(v: View) {
        deleteTeam()
    }

    private fun onCancelCandidatureButtonClick(v: View) {
        cancelTeamCandidature()
    }

    private fun onLeaveTeamButtonClick(v: View) {
        leaveTeam()
    }

    fun setTeamAndContest(myTeam: TeamWrapper, contest: ContestWrapper) {
        // The team is stored before its logo is copied into teamName, and the contest is set last.
        this.myTeam.update { myTeam }
        teamName.update { myTeam.logo }
        this.contest.update { contest }
    }

    override fun reload() {
        val team = myTeam.value
        team ?: return
        if(!team.isTeamRoleThree()) {
            teamsActivity?.searchTeamsInContest(categoryId, team.uid, team.isTeamRoleOne())
        }
    }

    override fun onMembersLoaded(
        memberList: List<MemberInfo>,
        searching: Boolean,
        offset: Int
    ) {
        super.onMembersLoaded(memberList, searching, offset)
        // Follow-up pages are appended, anything else replaces the list
        this.memberList.update { current ->
            if (searching || offset==0) {
                // The incoming list replaces the current one when searching is true or offset
                // is 0; in every other case it is appended to what is already shown.
                memberList
            } else {
                // A new list is built rather than changing current, so the list already emitted
                // stays unchanged; 20 shown plus 20 loaded at offset 20 gives 40.
                current.toMutableList().apply {
                    addAll(memberList)
                }
            }
        }
    }

    private fun canShowMessages(
        team: TeamWrapper,
        contest: ContestWrapper,
    ) = team.isTeamRoleOne() ||
            ((contest.isSendTeamMessagesAllowedByMembers) && team.isTeamRoleTwo())

    private fun cancelTeamCandidature() {
        // With no team set, -1 is passed as the team uid; deleteTeam and leaveTeam do the same.
        teamsActivity?.confirmCancelCandidature(categoryId, myTeam.value?.uid ?: -1)
    }

    private fun deleteTeam() {
        teamsActivity?.confirmDeleteTeam(categoryId, myTeam.value?.uid ?: -1)
    }

    private fun leaveTeam() {
        teamsActivity?.confirmLeaveTeam(categoryId, myTeam.value?.uid ?: -1)
    }

    private fun showDeleteDialog() {
        myTeam.value?.let { team ->
            teamsActivity?.let {
                TeamMessagesDialog(it, team.uid).show()
                contest.value?.run {
                    // Setting selectedTeamId to 0 after the dialog opens means a later badge
                    // calculation in showTeamMessages shows no badge.
                    selectedTeamId=0
                }
            }
        }
    }

    /**
     * Elvis binds tighter than &&, so this is true only when the contest allows team messages and
     * the team has more than one member.
     */
    private fun canInviteMembers() = contest.value?.isSendTeamMessagesAllowed ?: false &&
                                     (myTeam.value?.numberOfMembers ?: 0) > 1

    private fun showRenameDialog() {
        context?.let {
            NotificationHelper.showTextInputDialog(
                it,
                getString(R.string.team_rename_title),
                null,
                getString(R.string.team_messages_info_empty_name),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                512,
                true,
                object : NotificationHelper.InputCallback {
                    override fun onTextConfirmed(inputText: String) {
                        // The confirmed text is sent for the current team; if myTeam is null by
                        // then, nothing is sent.
                        myTeam.value?.let { team ->
                            teamsActivity?.sendMessage(team.uid, inputText)
                        }
                    }
                    override fun onCancel() {
                    }
                }
            )
        }
    }

    private fun handleMemberAction(
        team: TeamWrapper,
        contest: ContestWrapper,
        member: MemberInfo,
    ) {
        // With modification allowed, the member confirmation goes to teamsActivity; otherwise only
        // an information dialog is shown and nothing changes.
        if (contest.isTeamModificationAllowed) {
            val activity = teamsActivity ?: return
            activity.showConfirmMemberDialog(
                member.uid,
                team.uid,
                categoryId,
                member.getFeUserName(activity),
            )
        } else {
            context?.let {
                NotificationHelper.showMessageDialog(it, null, getString(R.string.team_message_info_subline))
            }
        }
    }
}
