/*
 * Drives the widget configure screen as a two-step list inside one ComposeView: the contests
 * Compose state fills the list first, and once a contest is tapped the rankingTypes state replaces
 * it. Both lists come from load, which fetches off the main thread and writes the answer into
 * Compose state on the main thread, so the list recomposes. contestId carries the first choice to
 * choose. Only choose writes the preferences, queues ContestWidgetWorker and sets RESULT_OK.
 */
package org.mibevel.lib.widgets.contest

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.contest.ContestWrapper
import app.contest.RankingTextFormatter
import app.contest2.FindContestsTask
import app.contest2.RankingRepository
import app.ui.compose.ListContest
import app.ui.compose.ListDivider
import app.ui.theme.ContentScaffold
import io.swagger.client.model.ContestRankingType
import io.swagger.client.model.ContestRankingTypeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.R
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestListBinding
import org.mibevel.lib.databinding.ListItemContestRankingTypeBinding
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * The contest ranking widget's configure screen, which the launcher opens when the widget is added
 * (android:configure in contest_widget_info): the rider picks one of the contests, then one of its
 * ranking types. Both are stored for the widget, whose worker then loads the ranking. Leaving the
 * screen before that answers RESULT_CANCELED, so the widget is not added.
 */
class ContestWidgetConfigureActivity : BaseActivity() {

    private lateinit var binding: ActivityContestListBinding

    /**
     * Read lazily because the activity's intent is not attached yet while properties are
     * initialized. A missing extra gives INVALID_APPWIDGET_ID.
     */
    private val appWidgetId by lazy {
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    /**
     * Compose state, so the assignment in load's callback recomposes the contest list.
     */
    private var contests by mutableStateOf(emptyList<ContestWrapper>())

    /**
     * Set by showRankingTypes before its load starts. Read by choose, which is reachable only from
     * the ranking type rows.
     */
    private var contestId = 0

    /** The chosen contest's ranking types with the rider's place in each (null where unranked); null until a contest is chosen. */
    private var rankingTypes by mutableStateOf<List<Pair<ContestRankingType, ContestRankingTypeData?>>?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so leaving at any point before choose answers canceled. The result intent
        // carries the widget id.
        setResult(RESULT_CANCELED, resultIntent())
        binding = DataBindingUtil.setContentView(this, ViewResourceIds.activityContestList)
        setToolbarTitleRes(R.string.contests)
        binding.contestComposeView.setContent {
            ContentScaffold {
                LazyColumn(Modifier.fillMaxWidth()) {
                    // Copied into a local because a delegated property cannot be smart cast. Null
                    // selects the contest list, and non-null selects the ranking type rows.
                    val types = rankingTypes
                    if (types == null) {
                        // The index places a divider between rows only, never above the first one.
                        itemsIndexed(contests) { index, contest ->
                            if (index > 0) {
                                ListDivider()
                            }
                            ListContest(contest, Modifier.clickable { showRankingTypes(contest) })
                        }
                    } else {
                        items(types) { (type, data) ->
                            AndroidViewBinding(ListItemContestRankingTypeBinding::inflate, Modifier.fillMaxWidth()) {
                                rankingTypeTitle.text = type.title
                                // An unranked type gets null text, so its rank view stays empty.
                                rankingTypeRank.text = data?.let {
                                    RankingTextFormatter.formatRankPosition(this@ContestWidgetConfigureActivity, it.rankPosition)
                                }
                                // The ranking type's uid is what the widget stores. The contest
                                // comes from contestId.
                                root.setOnClickListener { choose(type.uid) }
                            }
                        }
                    }
                }
            }
        }
        // A failed task yields an empty list, so the screen shows no contests and no error.
        load({
            val task = FindContestsTask(applicationContext)
            task.execute()
            if (task.isSuccess) task.contests else emptyList()
        }) { contests = it }
    }

    /**
     * Switches the toolbar title to the chosen contest before its ranking types arrive.
     */
    private fun showRankingTypes(contest: ContestWrapper) {
        contestId = contest.uid
        setToolbarTitle(contest.getDisplayTitle(this))
        load({
            val repository = RankingRepository(applicationContext)
            val places = repository.getRankingTypes(contest.uid)
            // Rows follow the list from getRankingData. Each row is paired with the first entry of
            // getRankingTypes whose rankingTypeUid equals the row's uid, or with null if none
            // matches.
            repository.getRankingData(contest.uid).map { type -> type to places.firstOrNull { it.rankingTypeUid == type.uid } }
        }) { rankingTypes = it }
    }

    private fun choose(rankingTypeId: Int) {
        val preferences = PreferenceStore.getInstance(this)
        // Both preferences are written before the worker is queued, so the worker can read this
        // widget's choice.
        preferences.setWidgetSelectedContest(appWidgetId, contestId)
        preferences.setWidgetSelectedRankingType(appWidgetId, rankingTypeId)
        ContestWidgetWorker.enqueueWork(this, appWidgetId)
        // Replaces the canceled result from onCreate. finish then returns the user to the
        // launcher.
        setResult(RESULT_OK, resultIntent())
        finish()
    }

    /** Runs the request off the main thread, with the progress bar shown meanwhile, and shows its answer. */
    private fun <T> load(request: suspend () -> T, show: (T) -> Unit) {
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed.
        // The views and the show callback are touched only here, never inside withContext.
        lifecycleScope.launch {
            binding.contestProgressBar.visibility = View.VISIBLE
            show(withContext(Dispatchers.IO) { request() })
            binding.contestProgressBar.visibility = View.GONE
        }
    }

    /**
     * Uses appWidgetId, so its first call also reads the intent extra.
     */
    private fun resultIntent() = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
}
