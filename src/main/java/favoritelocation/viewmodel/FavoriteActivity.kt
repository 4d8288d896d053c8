/*
 * Base screen for adding or editing a favorite location, backed by FavoriteLocationViewModel.
 * onCreate builds the ViewModel from the intent's request value and then calls initViews, so
 * subclasses can bind to it. The save action runs viewModel.save and maps each SaveResult either
 * to finishing with RESULT_OK and an "addedNewFavorite" extra or to a message dialog. A click
 * opens WaypointSearchActivity with the current waypoint, and its result flows back through
 * setWaypoint.
 */
package favoritelocation.viewmodel

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.favorite.FavoriteLocationEntity
import app.model.Waypoint
import app.units.AlertDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.MenuIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.ui.waypoint.WaypointSearchActivity
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * onClick ignores which view was clicked; every click opens the same waypoint search.
 */
abstract class FavoriteActivity : BaseActivity(), View.OnClickListener {

	protected lateinit var viewModel: FavoriteLocationViewModel

	protected abstract fun initViews()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing intent or extra yields 0 for the factory.
		val editRequest = intent?.getIntExtra("requestAddOrEditFavorit", 0)?: 0
		val factory = FavoriteLocationViewModel.factory(editRequest)
		viewModel = ViewModelProvider(this, factory).get(FavoriteLocationViewModel::class.java)
		initViews()
		setToolbarTitleRes(StringIds.favorite_title)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// Clearing first keeps items from being duplicated if the menu is built again.
		menu.clear()
		menuInflater.inflate(MenuIds.favorite_edit, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == ResourceIdsMany.action_save) {
			// Runs in lifecycleScope, so the save and its UI reaction are cancelled if the
			// activity is destroyed.
			lifecycleScope.launch(Dispatchers.Main) {
				when (viewModel.save()) {
					FavoriteLocationViewModel.SaveResult.Saved -> {
						// Returns the incoming intent as the result, marked as not a new favorite.
						intent.putExtra("addedNewFavorite", false)
						setResult(RESULT_OK, intent)
						finish()
					}
					FavoriteLocationViewModel.SaveResult.SavedNew -> {
						// A new favorite may first show a login hint before the screen closes.
						saveWaypointWithConfirm(intent)
					}
					FavoriteLocationViewModel.SaveResult.AlreadyExists ->
						showMessageDialog(StringIds.favorite_already_exists)
					FavoriteLocationViewModel.SaveResult.IncompleteFields ->
						showMessageDialog(StringIds.favorite_incomplete_fields)
					FavoriteLocationViewModel.SaveResult.Error ->
						showMessageDialog(StringIds.favorite_save_error)
					else -> {}
				}
			}
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onClick(v: View?) {
		// With no value in liveData, the click does nothing.
		viewModel.liveData.value?.let {
			it.toWaypoint(this).let { w ->
				startActivityForResult(
					Intent(this, WaypointSearchActivity::class.java)
						.putExtra("waypoint", w)
						.putExtra("includeFavorites", false)
						.putExtra("selectFromMap", true),
					1000
				)
			}
		}
	}

	/**
	 * Request code 1000 matches the one used in onClick.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			1000 -> {
				if (data == null) return
				// Any result code is accepted as long as data carries a Waypoint; otherwise the
				// result is ignored.
				val w = data.getParcelableExtra<Parcelable>("waypoint") as? Waypoint ?: return
				val reverse = data.getBooleanExtra("reverseGeocodeWaypoint", false)
				viewModel.setWaypoint(w, reverse)

			}
			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	companion object {}

	private fun showMessageDialog(@StringRes messageRes: Int) {
		val dialog = MaterialAlertDialogBuilder(this)
		dialog.setMessage(messageRes)
		dialog.setPositiveButton(StringIds.ok, null)
		dialog.show()
	}

	/**
	 * The login hint appears only when there is no user profile and the preference asks for it.
	 * Both buttons close the screen the same way, so either choice finishes with addedNewFavorite
	 * true.
	 */
	private fun saveWaypointWithConfirm(intent: Intent) {
		val activity = this
		val closeView = Runnable {
			intent.putExtra("addedNewFavorite", true)
			activity.setResult(RESULT_OK, intent)
			activity.finish()
		}
		val profileEnabled = UserProfileStore.hasUserProfile(this)
		val ps = PreferenceStore.getInstance(this)
		if (!profileEnabled && ps.shouldShowLogInDialog()) {
			AlertDialogs.createDialog(this,
				StringIds.login_hint_title,
				StringIds.login_hint_message,
				StringIds.login,
				{ _, _ -> closeView.run() },
				{ _, _ -> closeView.run() },
				true)
		} else {
			closeView.run()
		}
	}
}
