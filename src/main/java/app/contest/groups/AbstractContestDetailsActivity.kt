/*
 * Shows the details screen of one contest: a data-bound layout for the header image, description,
 * timeframe and website link, with a Compose list of actions below it. Subclasses set `contest`
 * and optionally `setOrganizer`, then call `initUi`, which fills the views and starts the
 * composition. The `expanded` and `subtitle` LiveData values drive recomposition. Row clicks go to
 * open hooks that do nothing here, and `menuItemVisible` holds the start item's visibility across
 * menu rebuilds. A toggle of the registration switch is dropped while the progress bar is visible.
 */
package app.contest.groups

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ScrollView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.contest.CategoryInfo
import app.contest.ContestWrapper
import app.flags.FeatureFlags
import app.imaging.LinkClickListener
import app.imaging.NotificationHelper
import app.imaging.PlaceholderImageLoader
import app.ui.compose.ListContestTeam
import app.ui.compose.ListDivider
import app.ui.compose.ListSetting
import app.ui.compose.ListSettingSwitch
import app.ui.dialog.TooltipManager
import app.ui.theme.ContentScaffold
import app.units.ThemeAttrs
import app.units.UnitFormatter
import coil.load
import org.mibevel.lib.AnimIds
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.MenuIds
import org.mibevel.lib.MenuItemIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestDetailsBinding
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.utils.shared.PreferenceStore

abstract class AbstractContestDetailsActivity : BaseActivity() {
    /**
     * Read by initUi and by the composables; when null, initUi draws no views and the Compose
     * content renders nothing.
     */
    protected var contest: ContestWrapper? = null
    /**
     * Captured in onPrepareOptionsMenu; until then setMenuItemVisible can only record the flag.
     */
    private var optionsMenu: Menu? = null
    /**
     * Wanted visibility of the start action, reapplied by onPrepareOptionsMenu each time the menu
     * is prepared.
     */
    private var menuItemVisible = false
    private var placeholder: Drawable? = null
    /**
     * A plain field that Compose does not observe, so a change shows only when initUi builds the
     * content again.
     */
    private var organizer: CategoryInfo? = null

    /**
     * Team image URL shown on the team row, posted by updateSubtitle.
     */
    private val subtitle = MutableLiveData<String?>(null)
    /**
     * Drives both the extra rows and the checked state of the registration switch.
     */
    protected val expanded = MutableLiveData(false)
    protected lateinit var dataBinding: ActivityContestDetailsBinding

    @Composable
    private fun contestOptions() {
        // Without a contest nothing is emitted.
        val contest = contest ?: return
        val expandState = expanded.observeAsState(false)
        val isExpanded = readExpanded(expandState)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            // Collapsed, only the public heatmap rows and the switch can show; expanded, the
            // participation rows animate in below them.
            heatmapOptions(contest, isExpanded)
            AnimatedVisibility(isExpanded) {
                participationOptions(contest)
            }
            if (!readExpanded(expandState)) {
                ListDivider()
            }
            // A collapsed non-public contest ends after the divider, with no switch at all.
            if (!readExpanded(expandState) && !contest.isPublicContest) {
                return@Column
            }

            // The switch mirrors the expanded state, so it reads checked exactly when the
            // participation rows are visible.
            val checked = readExpanded(expandState)
            ListSettingSwitch(
                titleText =
                    if (!readExpanded(expandState) && contest.isFull()) {
                        stringResource(StringIds.full)
                    } else {
                        stringResource(StringIds.registration)
                    },
                enabled = !contest.isFull() && !contest.isFinished,
                onSwitchCheckedChange = {
                    // Ignore toggles while a request is running
                    if (dataBinding.progressBar.visibility == View.VISIBLE) {
                        return@ListSettingSwitch
                    }
                    onCheckedChange(it)
                },
                checked = checked,
            )
        }
    }

    private fun readExpanded(state: State<Boolean>): Boolean = state.value

    private fun readSubtitle(state: State<String?>): String? = state.value

    @Composable
    fun heatmapOptions(
        contest: ContestWrapper,
        isExpanded: Boolean,
    ) {
        // Heatmap row shows for public contests, and for any contest once expanded.
        if (isExpanded || contest.isPublicContest) {
            ListDivider()
            ListSetting(
                modifier = Modifier.clickable { onHeatmapClick() },
                titleText = stringResource(StringIds.heatmap),
                iconData = DrawableIds.heatmap,
            )
            // Route row needs a non-blank global heatmap URL.
            if (!contest.globalHeatmapUrl.isBlank()) {
                ListSetting(
                    modifier = Modifier.clickable { onMapClick() },
                    titleText = stringResource(StringIds.route),
                    iconData = DrawableIds.route,
                )
            }
        }
        if (isExpanded) {
            val team = contest.selectedTeam
            // Team heatmap needs all three conditions: a selected team, `isTeamRoleThree()` false,
            // and the team heatmap enabled on the contest.
            if (team != null && !team.isTeamRoleThree() && contest.isTeamHeatmapEnabled) {
                ListSetting(
                    modifier = Modifier.clickable { onRouteClick() },
                    titleText = stringResource(StringIds.teamHeatmap),
                    iconData = DrawableIds.teamHeatmap,
                )
            }
        }
    }

    @Composable
    fun participationOptions(contest: ContestWrapper) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            if (contest.isTeamsAvailable) {
                ListSetting(
                    modifier = Modifier.clickable { onParticipantsClick() },
                    titleText = stringResource(StringIds.participants),
                    iconData = DrawableIds.participants,
                )
            }
            // The register row appears only when `isUseAllWays` is false.
            if (!contest.isUseAllWays) {
                ListDivider()
                ListSetting(
                    modifier = Modifier.clickable { onRegisterClick() },
                    titleText = stringResource(StringIds.registerAction),
                )
            }
            ListDivider()
            if (!contest.isFinished) {
                // Tracks whether the contact or organizer row was drawn, so the closing divider is
                // added only below at least one of them.
                var showDivider = false
                // Contact row needs a non-empty name from the selection and an allowed team
                // change.
                if (!contest.selection?.getFeUserName(this@AbstractContestDetailsActivity).isNullOrEmpty() && contest.isTeamModificationAllowed) {
                    val imageUrl =
                        remember(contest.selection?.topLevelLogo) {
                            if (!contest.selection?.topLevelLogo.isNullOrBlank()) {
                                contest.selection?.topLevelLogo
                            } else if (FeatureFlags.PROVIDER.default.isEnabled) {
                                PlaceholderImageLoader.buildPlaceholderUrl(this@AbstractContestDetailsActivity, contest.selection?.getFeUserName(this@AbstractContestDetailsActivity) ?: "")
                            } else {
                                null
                            }
                        }
                    ListSetting(
                        modifier = Modifier.clickable { onContactClick() },
                        titleText = contest.selection?.getFeUserName(this@AbstractContestDetailsActivity) ?: "",
                        iconData = imageUrl,
                    )
                    showDivider = true
                }
                val organizerInfo = organizer
                if (organizerInfo != null) {
                    val imageUrl =
                        remember(organizerInfo.logo) {
                            // Same fallback order as the contact row, with the organizer title as
                            // the placeholder source.
                            if (!organizerInfo.logo.isNullOrBlank()) {
                                organizerInfo.logo
                            } else if (FeatureFlags.PROVIDER.default.isEnabled) {
                                PlaceholderImageLoader.buildPlaceholderUrl(this@AbstractContestDetailsActivity, organizerInfo.getTitle(this@AbstractContestDetailsActivity))
                            } else {
                                null
                            }
                        }
                    val name = organizerInfo.getTitle(this@AbstractContestDetailsActivity)
                    ListSetting(
                        modifier = Modifier.clickable { onOrganizerClick() },
                        titleText = name,
                        iconData = imageUrl,
                    )
                    showDivider = true
                }
                if (showDivider) {
                    ListDivider()
                }
            }
            // Team row shows with a selected team, or while the contest has started and is not
            // finished.
            if (contest.selectedTeam != null || (!contest.isFinished && contest.isStarted)) {
                val subtitleState = subtitle.observeAsState()
                ListContestTeam(
                    contest,
                    Modifier.clickable { onTeamClick() },
                    readSubtitle(subtitleState),
                    contest.selectedTeamId?.takeIf { it > 0 },
                )
                ListDivider()
            }
        }
    }

    private fun updateSubtitle() {
        // Each path posts exactly one value; postValue delivers it later on the main thread, not
        // at once.
        contest?.selectedTeam?.also { team ->
            val preferences = PreferenceStore.getInstance(this)
            // A stored URL wins and is cleared right after reading, so it is used once; later
            // calls fall back to the team logo.
            val url = preferences.getCurrentlyChangedTeamImageUrl()
            if (!url.isNullOrEmpty()) {
                preferences.setCurrentlyChangedTeamImageUrl(null)
                subtitle.postValue(url)
            } else if (team.logo.isNotEmpty()) {
                subtitle.postValue(team.logo)
            } else {
                subtitle.postValue(null)
            }
        } ?: subtitle.postValue(null)
    }

    private fun isRegistrable(): Boolean {
        // Registration needs a contest that has started and is not finished, plus a selection.
        val contest = contest ?: return false
        return when {
            contest.isFinished -> false
            !contest.isStarted -> false
            else ->
                contest.selection?.let { memberInfo ->
                    memberInfo.topLevel.let { topLevel ->
                        topLevel == null ||
                            (
                                topLevel.isStarted &&
                                    !topLevel.isFinished
                            )
                    }
                } == true
        }
    }

    private fun loadContestImage() {
        val contest = contest
        // An empty header URL falls back to the plain image URL.
        val imageUrl = contest?.headerImageUrl?.takeIf { it.isNotEmpty() } ?: contest?.imageUrl
        // Contest Image
        if (!imageUrl.isNullOrEmpty()) {
            // With no URL the view keeps its layout visibility and no load starts.
            dataBinding.contestImage.load(imageUrl)
            dataBinding.contestImage.visibility = View.VISIBLE
        }
    }

    private fun showDescription() {
        val contest = contest
        // Contest Description
        dataBinding.contestDescription.text = contest?.description
    }

    private fun showContestHeader() {
        // Used for finished contests: refreshes the team subtitle and the website link.
        if (contest == null) return
        updateSubtitle()
        showWebsite()
    }

    private fun showTimeframe() {
        contest?.also { contest ->
            val sd = UnitFormatter.getInstance(this).formatDateOnly(contest.startDate)
            val ed = UnitFormatter.getInstance(this).formatDateOnly(contest.endDate)
            // The format string gets the start date as its first argument and the end date as its
            // second.
            dataBinding.contestTimeframe.text = String.format(getString(StringIds.timeframe), sd, ed)
        }
    }

    private fun showWebsite() {
        val link = contest?.link
        // Links shorter than three characters are ignored and the view keeps its layout state.
        if (link != null && link.length >= 3) {
            dataBinding.contestWebsite.also { tv ->
                tv.text = getString(StringIds.website)
                tv.visibility = View.VISIBLE
                tv.setOnClickListener(LinkClickListener(link))
                // Adds underlining while keeping the other paint flags.
                tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }

    private fun scrollToBottom(scrollView: ScrollView) {
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    protected fun scrollToEndDelayed() {
        val scrollView = dataBinding.scrollView
        // Posted to the view's queue and run after 600 ms.
        scrollView.postDelayed({ scrollToBottom(scrollView) }, 600)
    }

    /**
     * Click hooks for the Compose rows and the switch; they do nothing here and subclasses
     * override them.
     */
    protected open fun onOrganizerClick() {
    }

    protected open fun onHeatmapClick() {
    }

    protected open fun onTeamClick() {
    }

    protected open fun onContactClick() {
    }

    protected open fun onRegisterClick() {
    }

    protected open fun onMapClick() {
    }

    protected open fun onCheckedChange(isChecked: Boolean) {
    }

    protected open fun onParticipantsClick() {
    }

    protected open fun onRouteClick() {
    }

    protected fun setProgressVisible(visible: Boolean) {
        dataBinding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun setMenuItemVisible(visible: Boolean) {
        // Stored first so a menu prepared later gets the same state.
        menuItemVisible = visible
        optionsMenu?.also { menu ->
            menu.findItem(MenuItemIds.actionStart)?.also { mi ->
                if (visible) {
                    mi.actionView?.also { v ->
                        val instance = PreferenceStore.getInstance(this)
                        // The tooltip counter goes up once per balloon shown, and a balloon needs
                        // the item's action view.
                        if (instance.shouldShowCockpitTooltip()) {
                            instance.incrementDialogCockpitTooltipCount()
                            TooltipManager.showBalloon(this, this, v, StringIds.menuTooltip)
                        }
                    }
                } else {
                    // Hiding the item also dismisses every open tooltip.
                    TooltipManager.dismissAll()
                }
                mi.isVisible = visible
            }
        }
    }

    protected fun updateRegistrationMenu() {
        // Without a selection whose role is valid, neither the subtitle nor the menu is touched.
        contest?.selection?.takeIf { it.isRoleValid() }?.also {
            updateSubtitle()
            setMenuItemVisible(isRegistrable())
        }
    }

    protected fun setOrganizer(organizer: CategoryInfo?) {
        this.organizer = organizer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every other method uses dataBinding, so it must be set here before any of them runs.
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityContestDetails)
        placeholder = ThemeAttrs.getInstance(this).getDrawable(DrawableIds.placeholder)
        // The start action begins hidden until updateRegistrationMenu or a subclass shows it.
        menuItemVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.contestDetails, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when {
            item.itemId == MenuItemIds.actionStart -> {
                TooltipManager.dismissAll()
                // Recording starts only when no GPS dialog was shown (the call returned null) and
                // the permission check with request code 703 passes.
                if (NotificationHelper.showGpsDisabledDialog(this) == null && checkAndRequestPermissions(703)) {
                    startRecordingActivity()
                }
                true
            }
            item.itemId == MenuItemIds.actionShare -> {
                val shareIntent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        val region = getString(StringIds.urlLanguage)
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "www.routes.example/$region/app/contest?contestId=${contest?.uid?.toString() ?: "null"}",
                        )
                        putExtra(Intent.EXTRA_TITLE, contest?.getDisplayTitle(this@AbstractContestDetailsActivity))
                        type = "text/plain"
                    }
                // The chooser has no title and opens with the custom enter and exit animations.
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        null,
                    ),
                    ActivityOptions
                        .makeCustomAnimation(
                            this,
                            AnimIds.enterAnimation,
                            AnimIds.exitAnimation,
                        ).toBundle(),
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        // The share action is hidden unless the provider flag is on.
        if (!FeatureFlags.PROVIDER.default.isEnabled) {
            menu.findItem(MenuItemIds.actionShare)?.isVisible = false
        }
        // Puts the recorded start-item state onto the newly prepared menu.
        setMenuItemVisible(menuItemVisible)
        return true
    }

    protected fun initUi() {
        contest?.also { contest ->
            setToolbarTitle(contest.getDisplayTitle(this))
            loadContestImage()
            showDescription()
            if (FeatureFlags.PROVIDER.default.isEnabled) {
                showTimeframe()
            }
            // Finished contests refresh only the header; running ones also update the registration
            // menu, which may show the start action.
            if (contest.isFinished) {
                showContestHeader()
            } else {
                showWebsite()
                updateRegistrationMenu()
            }
            // The scroll view is shown only when a contest exists.
            dataBinding.scrollView.visibility = View.VISIBLE
        }
        // Compose content is set even with no contest; contestOptions then renders nothing.
        // The old composition goes first: contestOptions reads plain fields, which no recomposition tracks.
        dataBinding.contestComposeView.disposeComposition()
        dataBinding.contestComposeView.setContent {
            ContentScaffold {
                contestOptions()
            }
        }
    }
}
