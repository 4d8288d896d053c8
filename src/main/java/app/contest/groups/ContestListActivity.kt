/*
 * Shows contests in a Compose list inside a data-bound layout and opens a details screen when a
 * contest is tapped. onCreate sets up the binding, may forward straight to details from an intent
 * extra, then builds the list and starts loading. The list is fetched on the IO dispatcher and
 * posted to a LiveData that the composable observes, so each posted list redraws the rows. The
 * binding must be assigned before loading starts or any row is tapped, because both use it.
 */
package app.contest.groups

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.contest.ContestWrapper
import app.contest2.FindContestsTask
import app.flags.FeatureFlags
import app.ui.compose.ListContest
import app.ui.compose.ListCreateOwnContest
import app.ui.compose.ListDivider
import app.ui.theme.ContentScaffold
import app.units.AppUtils
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestListBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.ui.BaseWebActivity

abstract class ContestListActivity : BaseActivity() {

    /**
     * Null until the first load finishes; the composable treats null as an empty list.
     */
    private val contests = MutableLiveData<List<ContestWrapper>>()
    /**
     * Assigned in onCreate; observeContests and startContestDetails read it, so they must run
     * after that assignment.
     */
    protected lateinit var binding: ActivityContestListBinding

    /**
     * Without a network this shows a snackbar and does not navigate; otherwise it passes the
     * contest uid to the details activity under "keyContestUid".
     */
    private fun startContestDetails(contestWrapper: ContestWrapper) {
        if (!AppUtils.isNetworkAvailable(this)) {
            Snackbar.make(binding.root, StringIds.networkUnavailable, Snackbar.LENGTH_LONG).show()
            return
        }
        val i = Intent(
            this,
            AbstractActivityFactory.getInstance(this).getContestDetailsActivityClass()
        ).putExtra("keyContestUid", contestWrapper.uid)
        startActivity(i)
    }

    private fun openHelp() {
        BaseWebActivity.openContestPage(this)
    }

    private fun openContestFromIntent() {
        // A missing extra reads as 0, and only positive ids forward to details, so a normal launch
        // stays on the list.
        val contestUid = intent.getIntExtra("contestId", 0)
        if (contestUid > 0) {
            val i = Intent(
                this,
                AbstractActivityFactory.getInstance(this).getContestDetailsActivityClass()
            )
            i.putExtra("keyContestUid", contestUid)
            startActivity(i)
        }
    }

    private fun observeContests() {
        // lifecycleScope runs on the main thread, so the progress bar can be shown before the
        // fetch and hidden after it; destroying the activity cancels the load.
        lifecycleScope.launch {
            binding.contestProgressBar.visibility = View.VISIBLE
            val result = fetchContests()
            contests.postValue(result)
            binding.contestProgressBar.visibility = View.GONE
        }
    }

    // Loads the contests off the main thread; an empty list if loading failed
    private suspend fun fetchContests(): List<ContestWrapper> = withContext(Dispatchers.IO) {
        val task = FindContestsTask(applicationContext)
        task.execute()
        if (task.isSuccess) task.contests else emptyList()
    }

    override fun finish() {
        super.finish()
        // when started through a contest action, go back to the home activity
        val action = intent.action
        // A null action never goes home; any action containing "contest" does, and CLEAR_TOP drops
        // activities above an existing home instance.
        if (action != null && action.contains("contest")) {
            val homeIntent = Intent(
                this,
                AbstractActivityFactory.getInstance(this).getHomeActivityClass()
            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityWithSlideTransition(homeIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ViewResourceIds.activityContestList)
        setToolbarTitleRes(StringIds.contestListTitle)
        // The list below is still built and loaded even when this forwards to details.
        openContestFromIntent()
        binding.contestComposeView.setContent {
            ContentScaffold {
                val contests = contests.observeAsState()
                LazyColumn(Modifier.fillMaxWidth()) {
                    // When the flag is on, the create-your-own row comes first and opens the help
                    // page.
                    if (FeatureFlags.PROVIDER.default.isEnabled) {
                        item {
                            ListCreateOwnContest(Modifier.clickable { openHelp() })
                        }
                    }
                    val contestList = contests.value ?: emptyList()
                    itemsIndexed(contestList) { index, contest ->
                        if (index > 0) {
                            ListDivider()
                        }
                        ListContest(
                            contestWrapper = contestList[index],
                            modifier = Modifier.clickable {
                                startContestDetails(contest)
                            }
                        )
                    }
                }
            }
        }
        // Loading starts only after the binding and Compose content exist.
        observeContests()
    }
}
