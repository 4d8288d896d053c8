package org.mibevel.lib.widgets.contest

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import message.MessageBox
import org.mibevel.lib.R
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.widgets.ContentScaffold

class ContestWidget : GlanceAppWidget() {

    /**
     * The widget's state is the ranking ContestWidgetWorker stored for this widget instance;
     * currentState below returns it.
     */
    override val stateDefinition: GlanceStateDefinition<*> = ContestRankingInfoSerializer

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The contest chosen for this widget instance; a tap on the ranking opens it.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val contestId = PreferenceStore.getInstance(context).getWidgetSelectedContest(appWidgetId)

        provideContent {
            val rankingInfo = currentState<ContestRankingInfo>()
            ContentScaffold {
                // As on the heatmap widget, only the Unavailable state sends the user to the login
                // screen. Loading has no click action.
                when (rankingInfo) {
                    ContestRankingInfo.Loading -> MessageBox(
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = LocalContext.current.getString(R.string.loading))
                    }
                    ContestRankingInfo.Unavailable -> MessageBox(
                        modifier = GlanceModifier.openLoginActivity(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = LocalContext.current.getString(R.string.not_available))
                    }
                    is ContestRankingInfo.Available -> Ranking(rankingInfo, contestId)
                }
            }
        }
    }

    @Composable
    private fun Ranking(
        rankingInfo: ContestRankingInfo.Available,
        contestId: Int?
    ) {
        Row(
            modifier = GlanceModifier.openContestActivity(contestId).fillMaxSize().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ContestImage(rankingInfo.image)
            Column(
                modifier = GlanceModifier.defaultWeight().padding(start = 12.dp)
            ) {
                Text(
                    text = rankingInfo.contestName,
                    style = TextStyle(fontWeight = FontWeight.Bold),
                    maxLines = 2
                )
                Text(
                    text = rankingInfo.rankingString,
                    style = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
                )
                // Both are null while the user has no rank; the next placement also for rank 1.
                rankingInfo.distanceString?.let { Text(text = it) }
                rankingInfo.nextPlacementString?.let { Text(text = it, maxLines = 2) }
            }
        }
    }

    @Composable
    private fun ContestImage(
        imageData: ByteArray
    ) {
        // The worker stores only decodable images, but an undecodable one is left out, so the
        // texts take the whole widget.
        val bitmap = BitmapFactory.decodeStream(imageData.inputStream())
        if (bitmap != null) {
            Image(
                provider = ImageProvider(bitmap),
                contentDescription = null,
                modifier = GlanceModifier.size(72.dp),
                contentScale = ContentScale.Fit
            )
        }
    }

    @Composable
    private fun GlanceModifier.openLoginActivity(): GlanceModifier {
        val intent = Intent(
            LocalContext.current,
            AbstractActivityFactory.getInstance(LocalContext.current).getWebLoginActivity()
        ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return then(clickable(actionStartActivity(intent)))
    }

    @Composable
    private fun GlanceModifier.openContestActivity(contestId: Int?): GlanceModifier {
        // The home screen routes the "contest" action to the contest list, which opens the
        // contest given by the extra.
        val intent = Intent(
            LocalContext.current,
            AbstractActivityFactory.getInstance(LocalContext.current).getHomeActivityClass()
        ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setAction("contest")
        if (contestId != null) {
            intent.putExtra("contestId", contestId)
        }
        return then(clickable(actionStartActivity(intent)))
    }
}
