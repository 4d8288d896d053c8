package app.goal

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.compose.ListSetting
import app.ui.compose.ListSettingSwitch
import app.ui.dialog.ClosableChip
import app.ui.dialog.DatePickerFragment
import app.ui.theme.ContentScaffold
import app.units.UnitFormatter
import com.google.android.material.snackbar.Snackbar
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import java.util.Calendar
import java.util.Date
import org.mibevel.lib.AnimIds
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.FragmentGoalsetEditBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.view.mytraffic.GoalSetLogoPickerFragment
import snackbar.SnackbarHelper
import ui.adapter.GoalAddListener
import ui.adapter.GoalSetEditListAdapter

/**
 * Edits a goal set: title, logo, description, goals, search tags, period and visibility. Without a
 * goal set it creates a new one; with bookmark set it takes over a published goal set for the
 * period chosen here. The goal set being edited lives in the GoalViewModel of MyTrafficActivity,
 * which the goal pickers opened from here add to.
 */
open class GoalSetEditFragment(
    private val goalSet: GoalSetResponse? = null,
    private val bookmark: Boolean = false,
) : Fragment(), GoalAddListener, GoalCallback, DialogListener {

    enum class EditMode {
        Creating,
        Editing,
        Bookmarking
    }

    protected var viewModel: GoalViewModel? = null
    private var binding: FragmentGoalsetEditBinding? = null
    private var listener: GoalCallback? = null
    private val goalsAdapter = GoalSetEditListAdapter(this)

    /**
     * The goal set as it was when the editor opened; restoreDraft goes back to it and
     * hasUnsavedChanges compares against it.
     */
    private var draft: GoalSetResponse? = null

    fun setListener(listener: GoalCallback?) {
        this.listener = listener
    }

    fun getMode(): EditMode = when {
        goalSet == null -> EditMode.Creating
        bookmark -> EditMode.Bookmarking
        else -> EditMode.Editing
    }

    /**
     * False while nothing differs from the goal set the editor opened with, and without a view
     * model.
     */
    fun hasUnsavedChanges(): Boolean {
        val current = viewModel?.goalLiveData?.value ?: return false
        return current != draft
    }

    /**
     * Drops every change made since the editor opened.
     */
    fun restoreDraft() {
        val draft = draft ?: return
        viewModel?.goalLiveData?.value = copyGoalSet(draft)
        binding?.invalidateAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps the draft across configuration changes; onCreate then does not run again.
        retainInstance = true

        val activity = activity
        // The view model is shared with the goal pickers, so it must be the activity's; under any
        // other host the editor shows an empty form and saves nothing.
        if (activity is MyTrafficActivity) {
            viewModel = ViewModelProvider(activity, GoalViewModel.Initializer)[GoalViewModel::class.java]
            // The view model outlives earlier editors; their publish flag must not carry over.
            viewModel?.setPublished(false)
            viewModel?.busy = false
            val start = startingGoalSet()
            draft = copyGoalSet(start)
            viewModel?.goalLiveData?.value = start
        }
    }

    /**
     * A copy of the goal set to edit, or a new one running 30 days from now. A goal set taken over
     * starts now and keeps the length of its period, 30 days when it has none.
     */
    private fun startingGoalSet(): GoalSetResponse {
        val now = (System.currentTimeMillis() / 1000).toInt()
        val edited = goalSet?.let { copyGoalSet(it) } ?: GoalSetResponse().apply {
            title = ""
            description = ""
            goals = ArrayList()
        }
        if (edited.searchTags == null) {
            edited.searchTags = ArrayList()
        }
        if (getMode() != EditMode.Editing || edited.startTimestamp == null || edited.endTimestamp == null) {
            val start = edited.startTimestamp
            val end = edited.endTimestamp
            val length = if (start != null && end != null && end > start) end - start else DEFAULT_PERIOD
            edited.startTimestamp = now
            edited.endTimestamp = now + length
        }
        if (getMode() == EditMode.Bookmarking) {
            // The own copy is private until its owner publishes it.
            edited.setIsPublished(false)
        }
        return edited
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        menu.add(Menu.NONE, SAVE_ITEM_ID, Menu.NONE, saveTextRes())
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The text of the save action; subclasses with another action name it.
     */
    protected open fun saveTextRes(): Int = R.string.goalset_edit_save

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == SAVE_ITEM_ID) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentGoalsetEditBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        (activity as? AppCompatActivity)?.let { activity ->
            binding.toolbar?.root?.let {
                it.setTitle(titleRes())
                activity.setSupportActionBar(it)
            }
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        binding.editGoalSetTitleTextView.addTextChangedListener(FieldWatcher { text ->
            viewModel?.goalLiveData?.value?.title = text
        })
        binding.editGoalSetDescriptionEditText.addTextChangedListener(FieldWatcher { text ->
            viewModel?.goalLiveData?.value?.description = text
        })
        binding.editGoalSetGoalLogoImageView.setOnClickListener {
            GoalSetLogoPickerFragment().show(parentFragmentManager, GoalSetLogoPickerFragment::class.java.name)
        }

        binding.editGoalSetGoalsRecyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.editGoalSetGoalsRecyclerView.adapter = goalsAdapter
        binding.editGoalSetAddGoalButton.setOnClickListener { openGoalSelection() }

        binding.editGoalSetSearchTagsEditText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                addSearchTag(textView.text.toString())
                textView.text = ""
                true
            } else {
                false
            }
        }

        binding.editGoalSetTimespanComposeView.setContent {
            ContentScaffold { Timespan() }
        }
        binding.editGoalSetVisibilityComposeView.setContent {
            ContentScaffold { Visibility() }
        }

        viewModel?.goalLiveData?.observe(viewLifecycleOwner) { goalSet ->
            goalSet ?: return@observe
            // A new list each time, so the adapter sees added and removed goals.
            goalsAdapter.submitList(ArrayList(goalSet.goals ?: emptyList()))
            showSearchTags(goalSet.searchTags ?: emptyList())
            binding.invalidateAll()
        }
    }

    protected open fun titleRes(): Int = when (getMode()) {
        EditMode.Creating -> R.string.goalset_edit_new_title
        EditMode.Editing -> R.string.goalset_edit_title
        EditMode.Bookmarking -> R.string.goalset_edit_bookmark_title
    }

    private fun openGoalSelection() {
        activity?.supportFragmentManager?.commit {
            setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit)
            replace(android.R.id.content, GoalSelectionFragment())
            addToBackStack(GoalSelectionFragment::class.java.name)
        }
    }

    /**
     * Blank tags and tags already present are ignored; at most three are kept.
     */
    private fun addSearchTag(text: String) {
        val tag = text.trim()
        val goalSet = viewModel?.goalLiveData?.value ?: return
        val tags = ArrayList(goalSet.searchTags ?: emptyList())
        if (tag.isEmpty() || tags.contains(tag) || tags.size >= MAX_SEARCH_TAGS) return
        tags.add(tag)
        goalSet.searchTags = tags
        viewModel?.goalLiveData?.value = goalSet
    }

    private fun removeSearchTag(tag: String) {
        val goalSet = viewModel?.goalLiveData?.value ?: return
        goalSet.searchTags = ArrayList(goalSet.searchTags ?: emptyList()).apply { remove(tag) }
        viewModel?.goalLiveData?.value = goalSet
    }

    private fun showSearchTags(tags: List<String>) {
        val chipGroup = binding?.editGoalSetSearchTagsChipGroup ?: return
        chipGroup.removeAllViews()
        for (tag in tags) {
            val chip = ClosableChip(chipGroup.context, tag, viewModel?.canEdit() == true)
            chip.setOnCloseClickListener { removeSearchTag(tag) }
            chipGroup.addView(chip)
        }
    }

    /**
     * Start and end of the period; a tap opens a date picker. The end can not be set before the
     * start, nor the start after the end.
     */
    @Composable
    private fun Timespan() {
        val goalSetState = viewModel?.goalLiveData?.observeAsState()
        val goalSet = goalSetState?.value ?: return
        val formatter = UnitFormatter.getOrCreate(requireContext())
        val start = goalSet.startTimestamp
        val end = goalSet.endTimestamp
        Column {
            ListSetting(
                modifier = Modifier.clickable { pickDate(true) },
                titleText = stringResource(R.string.goalset_edit_start),
                subtitle = start?.let { formatter.formatDateStyle(Date(it * 1000L), true) },
            )
            ListSetting(
                modifier = Modifier.clickable { pickDate(false) },
                titleText = stringResource(R.string.goalset_edit_end),
                subtitle = end?.let { formatter.formatDateStyle(Date(it * 1000L), true) },
            )
        }
    }

    private fun pickDate(isStart: Boolean) {
        val goalSet = viewModel?.goalLiveData?.value ?: return
        val current = (if (isStart) goalSet.startTimestamp else goalSet.endTimestamp)?.let { it * 1000L }
        val minDate = if (isStart) null else goalSet.startTimestamp?.let { it * 1000L }
        val maxDate = if (isStart) goalSet.endTimestamp?.let { it * 1000L } else null
        val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val calendar = Calendar.getInstance()
            calendar.set(year, month, day, 0, 0, 0)
            // The end is the last second of the chosen day.
            if (!isStart) calendar.add(Calendar.SECOND, 24 * 3600 - 1)
            val seconds = (calendar.timeInMillis / 1000).toInt()
            // A changed copy, so the period shown in compose differs from the one before and is
            // drawn again.
            val edited = viewModel?.goalLiveData?.value?.let { copyGoalSet(it) } ?: return@OnDateSetListener
            if (isStart) edited.startTimestamp = seconds else edited.endTimestamp = seconds
            viewModel?.goalLiveData?.value = edited
        }
        DatePickerFragment(dateListener, current, minDate, maxDate)
            .show(parentFragmentManager, DatePickerFragment::class.java.name)
    }

    /**
     * Switches between a private goal set and a published one that others can find.
     */
    @Composable
    private fun Visibility() {
        var published by remember { mutableStateOf(viewModel?.isPublishing == true) }
        ListSettingSwitch(
            titleText = stringResource(StringIds.visibility_public),
            enabled = viewModel?.canEdit() == true && getMode() != EditMode.Bookmarking,
            checked = published,
            onSwitchCheckedChange = { checked ->
                viewModel?.setPublished(checked)
                published = checked
                binding?.invalidateAll()
            },
        )
    }

    /**
     * A goal set needs a title and at least one goal; otherwise a hint is shown and nothing is
     * sent. The editor closes once the server answered.
     */
    private fun save() {
        val viewModel = viewModel ?: return
        val goalSet = viewModel.goalLiveData.value ?: return
        val root = binding?.root ?: return
        if (goalSet.title.isNullOrBlank()) {
            SnackbarHelper.make(root, R.string.goalset_edit_title_missing, Snackbar.LENGTH_SHORT).show()
            return
        }
        if (goalSet.goals.isNullOrEmpty()) {
            SnackbarHelper.make(root, R.string.goalset_edit_goals_missing, Snackbar.LENGTH_SHORT).show()
            return
        }
        if (viewModel.busy) return
        viewModel.busy = true
        viewModel.listener = this
        viewModel.dialogListener = this
        sendGoalSet(viewModel)
    }

    /**
     * Sends the edited goal set; the answer arrives in onGoalSetsChanged.
     */
    protected open fun sendGoalSet(viewModel: GoalViewModel) {
        if (getMode() == EditMode.Bookmarking) {
            viewModel.closeGoal()
        } else {
            viewModel.saveGoal()
        }
    }

    /**
     * The view model reports the end of every request here, and the goal set lists reload. A
     * save goes on to onGoalSetShared with its outcome; a bookmark has no other answer, so the
     * editor closes here.
     */
    override fun onGoalSetsChanged() {
        viewModel?.let {
            it.busy = false
            it.listener = null
        }
        listener?.onGoalSetsChanged()
        if (getMode() == EditMode.Bookmarking) {
            close()
        }
    }

    /**
     * The outcome of a save. On success the draft becomes what was saved, so leaving does not ask
     * to discard, and the editor closes; a failure keeps it open with the edits.
     */
    override fun onGoalSetShared(success: Boolean?, finished: Boolean, errorCode: Int?) {
        viewModel?.dialogListener = null
        if (success == true) {
            close()
        } else {
            binding?.root?.let {
                SnackbarHelper.make(it, R.string.goalset_edit_save_failed, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onDismiss() {}

    override fun onOptionsMenuDismissed() {}

    private fun close() {
        draft = viewModel?.goalLiveData?.value?.let { copyGoalSet(it) }
        if (isAdded) {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Leaving without saving puts the goal set the editor was opened with back into the shared
     * view model, so the details below show it unchanged.
     */
    override fun onDestroy() {
        if (hasUnsavedChanges()) {
            goalSet?.let { viewModel?.goalLiveData?.value = it }
        }
        super.onDestroy()
    }

    override fun onGoalRemove(goal: GoalResponse) {
        viewModel?.removeGoal(goal)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Writes each edit of a text field into the goal set without notifying observers, so the
     * field is not set again while typing.
     */
    private class FieldWatcher(private val onChanged: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            onChanged(s?.toString() ?: "")
        }
    }

    companion object {
        private const val SAVE_ITEM_ID = 1
        private const val MAX_SEARCH_TAGS = 3
        /** 30 days in seconds. */
        private const val DEFAULT_PERIOD = 30 * 24 * 3600
    }
}
