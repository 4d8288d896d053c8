/*
 * Collects a team name and, when the contest offers any, a team category, then creates the team
 * for the contest whose uid comes from the launching intent. onCreate reads the intent extras,
 * restores any saved category choice and starts loading categories. The loaded list fills the
 * radio layout, and onPositionSelected maps the chosen position back to a category uid. On submit,
 * the input is validated and CreateTeamTask runs on the IO dispatcher. On success the activity
 * finishes with RESULT_OK; on failure it shows the task's error in a dialog.
 */
package app.contest.groups

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.contest.CategoryInfo
import app.contest.CategoryType
import app.contest2.CategoryLoader
import app.contest2.CreateTeamTask
import app.imaging.NotificationHelper
import logging.Logger
import snackbar.SnackbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestCreateTeamBinding
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.view.MibevelRadioButtonLayout

/**
 * A class providing all necessary functions and logic to create a new contest team.
 */
abstract class BaseContestCreateTeamActivity : BaseActivity(),
  MibevelRadioButtonLayout.OnPositionSelectedListener {
  
  /**
   * Assigned in onCreate before any coroutine is launched, so the coroutines can use it safely.
   */
  protected lateinit var binding: ActivityContestCreateTeamBinding
  
  /**
   * The contest ID we are entering
   */
  private var contestUid = 0
  
  /**
   * The selected categoryId for the team
   */
  private var categoryId = 0
  
  /**
   * If this contest wants to confirm captains
   */
  private var captainConfirmation = false
  
  /**
   * Written inside the IO block only when the task fails, and read on the main thread after
   * withContext returns.
   */
  private var errorMessage: String? = null
  
  /**
   * Kept in the same order as the options given to categoriesLayout, so a selected position
   * indexes straight into this list.
   */
  private val categories = ArrayList<CategoryInfo>()
  
  private fun setResultAndFinish() {
    setResult(Activity.RESULT_OK)
    finish()
  }
  
  /**
   * Runs on the main thread, and the progress bar stays visible for as long as the IO work is
   * suspended.
   */
  private fun createTeam(name: String) {
    lifecycleScope.launch {
      binding.progressBar.visibility = View.VISIBLE
      val success = checkNameAvailability(name)
      binding.progressBar.visibility = View.GONE
      if (success) {
        setResultAndFinish()
      } else {
        NotificationHelper.showMessageDialog(this@BaseContestCreateTeamActivity,
          getString(StringIds.error_title),
          errorMessage)
      }
    }
  }
  
  /**
   * The task's isSuccess becomes the result of withContext.
   */
  private suspend fun checkNameAvailability(name: String): Boolean {
    return withContext(Dispatchers.IO) {
      val task = CreateTeamTask(applicationContext,
        contestUid,
        name,
        categoryId)
      task.execute()
      if (!task.isSuccess) {
        errorMessage = task.errorMessage
      }
      task.isSuccess
    }
  }
  
  private fun loadCategories() {
    lifecycleScope.launch {
      binding.progressBar.visibility = View.VISIBLE
      val result = CategoryLoader(applicationContext,
        CategoryType.TEAM_CATEGORY).loadCategoriesOrEmpty(
        contestUid, 0)
      binding.progressBar.visibility = View.GONE
      updateCategories(result.categories)
    }
  }
  
  private fun updateCategories(list: List<CategoryInfo>) {
    categories.clear()
    categories.addAll(list)
    val options = ArrayList<String>()
    // Stays -1 when no loaded uid matches categoryId. For example, categoryId 7 with uids [3, 7]
    // gives 1.
    var preselect = -1
    categories.forEachIndexed { index, category ->
      options.add(category.getTitle(this))
      if (category.uid == categoryId) {
        preselect = index
      }
    }
    
    binding.categoriesLayout.setOptions(options)
    if (preselect > -1) {
      binding.categoriesLayout.selectPosition(preselect)
    }
    
    // With no categories the chooser is hidden, and onSubmitClick then no longer requires a
    // category.
    val isEmpty = categories.isEmpty()
    binding.categoriesTitle.visibility = if (isEmpty) View.GONE else View.VISIBLE
    binding.categoriesLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
  }
  
  override fun onPositionSelected(position: Int, id: Int) {
    // Ignores positions outside the current list, such as one reported before categories have
    // loaded.
    if (categories.size > position) {
      categoryId = categories[position].uid
    }
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    binding = DataBindingUtil.setContentView(this, ViewResourceIds.activity_contest_create_team)
    setToolbarTitleRes(StringIds.contest_create_team_title)
    
    // Read the arguments that were given to us form our parent
    contestUid = intent.getIntExtra("keyContestUid", -1)
    // Defaults to -1, which onSubmitClick rejects whenever categories exist.
    categoryId = intent.getIntExtra("keyContestCategoryId", -1)
    captainConfirmation = intent.getBooleanExtra(
      "keyContestWithCaptainConfirmation",
      false)
    
    // If we stored away the categories selection use that instead
    categoryId = savedInstanceState?.getInt("keyContestCategoryId", categoryId) ?: categoryId
    
    binding.submitButton.setOnClickListener { view -> onSubmitClick(view) }
    binding.categoriesLayout.setOnPositionSelectedListener(this)
    binding.descriptionTextField.setText(
      if (captainConfirmation) StringIds.contest_create_team_description_captain_confirmation
      else StringIds.contest_create_team_description)
    
    // If we are not passed a valid UID finish the activity with an error
    if (contestUid < 1) {
      Logger.error(FinishAfterUnexpectedErrorException(2004))
      finish()
      return
    }
    
    // Reached only with a valid contest uid.
    loadCategories()
    
    NotificationHelper.focusAndShowKeyboard(binding.name, true)
  }
  
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Read back in onCreate, so a recreated activity keeps the user's category over the intent's
    // value.
    outState.putInt("keyContestCategoryId", categoryId)
  }
  
  fun onSubmitClick(view: View) {
    NotificationHelper.disableViewBriefly(view)
    // Check if the name is valid
    val name = binding.name.text.toString()
    // The name must have at least 3 characters after trimming; "  ab " trims to "ab" and fails. A
    // category uid of 1 or more is required only when categories are loaded.
    if (name.trim { it <= ' ' }.length >= 3 && (categories.isEmpty() || categoryId >= 1)) {
      NotificationHelper.focusAndShowKeyboard(binding.name, false)
      createTeam(name)
    } else {
      SnackbarHelper.make(binding.scrollview, StringIds.contest_create_team_invalid_input,
        0).show()
    }
  }
}
