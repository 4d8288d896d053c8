/*
 * Hosts the statistics screen: a heatmap WebView, a chart list and a bottom sheet whose heights
 * are measured once layout is done. A StatisticsViewModel, created only under MyTrafficActivity,
 * supplies LiveData that the observers set up in onViewCreated push into the bound views. The
 * period buttons write the selected period back into that view model, with Year and Complete gated
 * by an unlock check. onResume refreshes statistics unless the image picker was just launched, and
 * the picked photo is saved to a temp file and uploaded through the view model.
 */
package app.statistics

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.mibevel.lib.AnimIds
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.MenuIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentStatisticsBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.mytraffic.IgnorableBottomSheetBehaviour

import app.flags.OfflineMapsUnlockManager
import app.imaging.ImageFileWriter
import logging.Logger
import app.ui.dialog.TooltipManager
import app.unlock.UnlockPrompt

class StatisticsFragment : Fragment(),
    View.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Resolved lazily because requireContext() throws until the fragment is attached; first use is
     * in showTutorialIfNeeded.
     */
    private val sharedSettings: PreferenceStore by lazy { PreferenceStore.getInstance(requireContext()) }

    /**
     * Stays null unless the host activity is MyTrafficActivity (see onCreate), so every
     * viewModel?. call is then a no-op.
     */
    private var viewModel: StatisticsViewModel? = null
    private var binding: FragmentStatisticsBinding? = null

    /**
     * Set when the image picker is launched so the onResume that follows the picker's return skips
     * one refresh; onResume clears it again.
     */
    private var resumeSkipped = false
    private var progressVisible = false

    /**
     * Registered at construction because activity result launchers must be registered before the
     * fragment reaches STARTED; the picked Uri, or null on cancel, goes to onPhotoPicked.
     */
    private val pickFileLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onPhotoPicked(uri)
        }

    @Suppress("UNUSED_PARAMETER")
    private fun onProfileImageClick(view: View) {
        launchImagePicker()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditClick(view: View) {
        openEditFragment()
    }

    /**
     * Replaces the whole activity content area, not just this fragment's container, and adds the
     * transaction to the back stack so Back returns here. Returns true only when a transaction was
     * committed, which lets onOptionsItemSelected report the menu item as handled; false when the
     * fragment is detached.
     */
    private fun openEditFragment(): Boolean {
        activity?.let { fragmentActivity ->
            fragmentActivity.supportFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction()?.let { transaction ->
                    val fragment = StatisticsEditFragment()

                    transaction.setCustomAnimations(
                        AnimIds.editEnter,
                        AnimIds.editExit,
                        AnimIds.editPopEnter,
                        AnimIds.editPopExit
                    )

                    transaction.replace(android.R.id.content, fragment)

                    transaction.addToBackStack(null)

                    transaction.commit()

                    return true
                }
            }
        }

        return false
    }

    /**
     * A null Uri means the user cancelled, and nothing happens. The file is written inside a
     * coroutine on lifecycleScope, then handed to the view model for upload.
     */
    private fun onPhotoPicked(uri: Uri?) {
        uri?.let {
            context?.let { context ->
                lifecycleScope.launch {
                    val file = ImageFileWriter.saveToTempFile(uri, 1024, 80, context)
                    viewModel?.uploadUserFile(file)
                }
            }
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        // Also records the state in progressVisible so it matches what is on screen.
        binding?.statisticsHeatmapProgressBar?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        progressVisible = isVisible
    }

    private fun showTutorialIfNeeded() {
        // The count is incremented before the anchor lookup, so a check counts even if the edit
        // menu item is not found and no balloon appears.
        if (sharedSettings.shouldShowStatisticsEditTooltip()) {
            sharedSettings.incrementDialogStatisticsEditTooltipCount()
            activity?.let { activity ->
                val anchor = activity.findViewById<View>(ResourceIdsMany.statisticsEdit)

                anchor?.let {
                    TooltipManager.showBalloonAfter(
                        requireContext(),
                        this,
                        it,
                        StringIds.statisticsEditTooltip,
                        delayMillis = 100L
                    )
                }
            }
        }
    }

    /**
     * Returns true only with a context, a purchase manager and an offline status of exactly 100.
     * Any other status shows the unlock prompt and returns false, and a missing purchase manager
     * returns false without a prompt.
     */
    private fun checkPurchased(): Boolean {
        var result = false

        context?.let { context ->
            if (AbstractActivityFactory.getInstance(context).getPurchaseManager() != null) {
                val offlineMapsUnlockManager = OfflineMapsUnlockManager.getInstance(context)

                if (offlineMapsUnlockManager.getOfflineStatus() != 100) {
                    UnlockPrompt.unlockOfflineMaps(null, context, true)
                } else {
                    result = true
                }
            }
        }

        return result
    }

    /**
     * JavaScript is switched on for the heatmap page, and the client drives the progress bar and
     * error message. Any exception during setup is logged and the heatmap is left unconfigured.
     */
    private fun setUpHeatmap() {
        try {
            binding?.statisticsHeatmapWebView?.settings?.javaScriptEnabled = true

            binding?.statisticsHeatmapWebView?.setBackgroundColor(
                ResourcesCompat.getColor(resources, ColorRes2.heatmapBackground, null)
            )

            binding?.statisticsHeatmapWebView?.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    setProgressVisible(true)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    // Hides the progress bar 1500 ms after the page finishes; because the delay
                    // runs on lifecycleScope it is cancelled if the fragment is destroyed first.
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(1500)
                        setProgressVisible(false)
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    error?.let {
                        showHeatmapError(it.errorCode)
                    }
                }

                // ERROR_HOST_LOOKUP and ERROR_UNKNOWN are WebViewClient constants, visible here
                // because this is a WebViewClient subclass. An unknown error sets no message, and
                // every other code gets the generic load error.
                private fun showHeatmapError(errorCode: Int) {
                    context?.let {
                        when (errorCode) {
                            ERROR_HOST_LOOKUP -> {
                                viewModel?.errorMessage?.value = it.getString(StringIds.heatmapHostLookupError)
                            }
                            ERROR_UNKNOWN -> {
                            }
                            else -> {
                                viewModel?.errorMessage?.value = it.getString(StringIds.heatmapLoadError)
                            }
                        }

                        // Rebinds all binding expressions so the layout picks up the new
                        // errorMessage value right away.
                        binding?.invalidateAll()
                    }
                }
            }
        } catch (exc: Exception) {
            Logger.error(exc, "Cannot load heatmap")
        }
    }

    /**
     * Sets interceptEnabled to whether the touch lies right of the start guideline's left edge and
     * returns it, so the touch listener consumes only those events. Example: with the guideline at
     * x=120, a touch at x=80 yields false and one at x=200 yields true. Without a guideline the
     * edge is 0.
     */
    private fun onBottomSheetTouch(
        bottomSheetBehaviour: IgnorableBottomSheetBehaviour<*>,
        view: View,
        event: MotionEvent
    ): Boolean {
        val touchX = event.x
        val guideline = binding?.statisticsGuidelineStart
        val guidelineX = guideline?.left ?: 0

        bottomSheetBehaviour.interceptEnabled = touchX > guidelineX

        return bottomSheetBehaviour.interceptEnabled
    }

    private fun launchImagePicker() {
        pickFileLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        resumeSkipped = true
    }

    /**
     * Resets the chart list to its default entries before asking the view model to refresh, so
     * stale values are not shown while new data loads.
     */
    fun reload() {
        binding?.statisticsChartListView?.addDefaultStatistics()

        viewModel?.refreshStatistics()
        showTutorialIfNeeded()
    }

    /**
     * Month is always accepted. Year and Complete change the period only when checkPurchased
     * passes, otherwise the current period stays as it is.
     */
    override fun onClick(view: View) {
        if (view == binding?.statisticsTimespanMonthSegmentedButton) {
            viewModel?.getPeriodLiveData()?.value =
                StatisticsViewModel.StatisticsPeriod.Month
        } else if (view == binding?.statisticsTimespanYearSegmentedButton) {
            if (checkPurchased()) {
                viewModel?.getPeriodLiveData()?.value =
                    StatisticsViewModel.StatisticsPeriod.Year
            }
        } else if (view == binding?.statisticsTimespanCompleteSegmentedButton) {
            if (checkPurchased()) {
                viewModel?.getPeriodLiveData()?.value =
                    StatisticsViewModel.StatisticsPeriod.Complete
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Keeps this instance across configuration changes, together with its viewModel and
        // resumeSkipped fields.
        retainInstance = true

        activity?.let {
            if (it is MyTrafficActivity) {
                viewModel = ViewModelProvider(this, StatisticsViewModel.getFactory())
                    .get(StatisticsViewModel::class.java)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so menu items from the activity or earlier fragments are not duplicated;
        // the statistics menu is inflated only when a user profile exists.
        menu.clear()

        context?.let { context ->
            if (UserProfileStore.hasUserProfile(context)) {
                inflater.inflate(MenuIds.statisticsMenu, menu)
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding =
            DataBindingUtil.inflate(inflater, ViewResourceIds.fragmentStatistics, container, false)
        // The view lifecycle owner lets bound LiveData expressions update the layout and stop when
        // the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = this.viewModel

        // Sheet sizes depend on measured child heights, which exist only after a layout pass, so
        // setup waits for onGlobalLayout.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(this)

        return binding?.root
    }

    override fun onGlobalLayout() {
        val layoutHeight = view?.height ?: 0

        // Layout passes that report zero height are ignored. The listener is removed on the first
        // pass with a real height so the sheet is configured only once.
        if (layoutHeight > 0) {
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

            binding?.statisticsBottomSheet?.let { bottomSheet ->
                val sheetHandleHeight =
                    (binding?.statisticsBottomSheetHandle?.height ?: 0) +
                        (binding?.statisticsSegmentedControlLayout?.height ?: 0)

                val metaViewHeight =
                    (binding?.statisticsMetaView?.height ?: 0) + sheetHandleHeight

                val bottomPaddingHeight = binding?.statisticsBottomPadding?.height ?: 0

                val behavior = BottomSheetBehavior.from(bottomSheet)
                // The rest of the setup needs the custom behaviour's interceptEnabled, so a plain
                // BottomSheetBehavior is left unconfigured.
                val ownBehavior = behavior as? IgnorableBottomSheetBehaviour

                ownBehavior?.let { bottomSheetBehavior ->
                    bottomSheetBehavior.isHideable = false
                    bottomSheetBehavior.peekHeight = sheetHandleHeight
                    bottomSheetBehavior.expandedOffset = bottomPaddingHeight
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                // Scrolls the sheet content back to the top on collapse so it
                                // starts from the top when reopened.
                                binding?.statisticsBottomSheetScrollView?.smoothScrollTo(0, 0)
                            }
                        }
                    })

                    val halfExpandedOffset = metaViewHeight.toFloat()

                    // The half-expanded stop is placed so that the meta view shows above the peek
                    // area. Example: 400 / 2000 gives a ratio of 0.2. isFitToContents must be
                    // false for BottomSheetBehavior to use the half-expanded state.
                    if (halfExpandedOffset > 0 && layoutHeight > metaViewHeight) {
                        bottomSheetBehavior.halfExpandedRatio =
                            (halfExpandedOffset / layoutHeight)
                        bottomSheetBehavior.isFitToContents = false
                    }

                    bottomSheet.setOnTouchListener { view, event ->
                        onBottomSheetTouch(bottomSheetBehavior, view, event)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIdsMany.statisticsEdit) {
            return openEditFragment()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Skipped exactly once after the picker returns; the flag is reset either way.
        if (!resumeSkipped) {
            viewModel?.refreshStatistics()
        }

        resumeSkipped = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpHeatmap()

        // The binding is set in onCreateView, which runs before this, so the listeners attach to
        // the inflated views.
        binding?.let { binding ->
            binding.statisticsTimespanMonthSegmentedButton.setOnClickListener(this)
            binding.statisticsTimespanYearSegmentedButton.setOnClickListener(this)
            binding.statisticsTimespanCompleteSegmentedButton.setOnClickListener(this)
            binding.statisticsHeatmapProfileImageView.setOnClickListener { view ->
                onProfileImageClick(
                    view
                )
            }
            binding.statisticsEditButton.setOnClickListener { view ->
                onEditClick(
                    view
                )
            }
        }

        viewModel?.let { viewModel ->
            viewModel.statisticsList.observe(viewLifecycleOwner, Observer { statisticsList ->
                statisticsList?.let {
                    // An empty list restores the default charts; otherwise each response updates
                    // its own chart, keyed by typeKey.
                    if (it.isEmpty()) {
                        binding?.statisticsChartListView?.addDefaultStatistics()
                    } else {
                        for (statisticsResponse in it) {
                            binding?.statisticsChartListView?.updateStatistic(
                                statisticsResponse?.data,
                                statisticsResponse?.dataSum,
                                statisticsResponse?.typeKey,
                                statisticsResponse?.unit,
                                statisticsResponse?.currencySymbol
                            )
                        }
                    }
                }
            })
            // As bound here, valueMax feeds elevationInMeters and valueMin feeds
            // distanceInKilometers on the meta view.
            viewModel.valueMax.observe(
                viewLifecycleOwner,
                Observer {
                    binding?.statisticsMetaView?.elevationInMeters = it
                }
            )
            viewModel.valueMin.observe(
                viewLifecycleOwner,
                Observer {
                    binding?.statisticsMetaView?.distanceInKilometers = it
                }
            )
            viewModel.heatmapUrl.observe(viewLifecycleOwner, Observer { url ->
                url?.let {
                    binding?.statisticsHeatmapWebView?.loadUrl(url)
                }

                binding?.invalidateAll()
            })
            viewModel.userToken.observe(viewLifecycleOwner, Observer {
                // Redraws the profile image when the token changes so the view can render with the
                // new token.
                binding?.statisticsHeatmapProfileImageView?.invalidate()
            })
        }
    }

    companion object {}
}
