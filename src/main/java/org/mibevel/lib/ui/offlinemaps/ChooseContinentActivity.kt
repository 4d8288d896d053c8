/*
 * Shows the continents the user can download offline maps for: those bought as a complete package,
 * or those with at least one unlocked area code in the database. onCreate installs a Compose view
 * that observes two state flows. It then fills the list in a coroutine, sets the loaded flag and
 * keeps watching the list. Tapping an entry, or having exactly one entry, opens
 * OfflineMapsDownloadActivity with that continent's code string. onResume closes the screen
 * whenever the download manager reports any state other than INACTIVE.
 */
package org.mibevel.lib.ui.offlinemaps

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.flags.OfflineMapsUnlockManager
import app.ui.compose.ListProgressIndicator
import app.ui.compose.ListSetting
import app.ui.theme.ContentScaffold
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import offlinemaps.areas.ContinentRegions
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.AnimIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityChooseContinentBinding
import org.mibevel.lib.offlinemaps.download.OfflineDownloadManager
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.ui.BaseActivity

class ChooseContinentActivity : BaseActivity() {
    private lateinit var dataBinding: ActivityChooseContinentBinding
    /**
     * Holds the continents on screen; it starts empty and the coroutine in onCreate fills it.
     */
    private val scope: MutableStateFlow<List<ContinentCode>> = MutableStateFlow(emptyList())
    /**
     * Tells "not computed yet" apart from a computed list that is empty.
     */
    private val loaded: MutableStateFlow<Boolean> = MutableStateFlow(false)

    companion object {}

    @Composable
    private fun ContinentCodeList() {
        val data by scope.collectAsStateWithLifecycle()
        val isLoaded by loaded.collectAsStateWithLifecycle()
        // Until the list has been computed, it is shown as loading rather than as an empty
        // selection.
        if (!isLoaded) {
            ListProgressIndicator()
        } else {
            LazyColumn {
                items(data) { item ->
                    ListSetting(
                        titleText = ContinentRegions.getDisplayName(LocalContext.current, item),
                        modifier = Modifier.clickable {
                            startDownloadActivity(item)
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityChooseContinent)
        setToolbarTitleRes(StringIds.chooseContinentTitle)

        dataBinding.chooseContinentComposeView.setContent {
            ContentScaffold {
                ContinentCodeList()
            }
        }
        lifecycleScope.launch {
            // The list is rebuilt from scratch each pass and published only if scope still equals
            // the value read at the start of the pass; otherwise the whole computation repeats.
            do {
                val oldValue = scope.value
                val newValue = mutableListOf<ContinentCode>()
                val flags = OfflineMapsUnlockManager.getInstance(this@ChooseContinentActivity)
                val database = DatabaseProvider.getDatabase(this@ChooseContinentActivity)
                ContinentRegions.getContinents(this@ChooseContinentActivity).forEach { continentCode ->
                    if (continentCode.isCompletePackagePurchased(flags)) {
                        newValue.add(continentCode)
                    } else {
                        // A continent missing from the database returns null and is skipped;
                        // otherwise it is listed if any ISO code among its areas is unlocked.
                        database.continentDao.getContinentWithAreas(continentCode.codeString)
                            ?.let { dbContinent ->
                                if (flags.isAnyCodeUnlocked(dbContinent.areas.mapTo(HashSet()) { it.isoCode })) {
                                    newValue.add(continentCode)
                                }
                            }
                    }
                }
            } while (!scope.compareAndSet(oldValue, newValue))
            // Set only after the list is published, so the progress indicator stays until real
            // data exists.
            loaded.value = true
            // With only one continent available, skip the selection
            scope.collect {
                if (it.size == 1) {
                    startDownloadActivity(it[0])
                    finish()
                    overridePendingTransition(AnimIds.enterTransition, AnimIds.exitTransition)
                }
            }
        }
    }


    private fun startDownloadActivity(continentCode: ContinentCode) {
        val intent = Intent(this, OfflineMapsDownloadActivity::class.java)
        // The download activity receives the continent as its code string under this key.
        intent.putExtra("keyContinentCode", continentCode.codeString)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, including on return from the download screen.
        if (OfflineDownloadManager.getInstance(this).getState().value != OfflineDownloadManager.DownloadState.INACTIVE) {
            // A download has already been started
            finish()
        }
    }
}
