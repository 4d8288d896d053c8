/*
 * Shows a dialog with the details of one contest ranking. The constructor inflates the layout,
 * picks a placeholder image from the ranking type's statistics level and wires the close and link
 * buttons to onClick. A caller then invokes loadRanking, which shows the loading indicator,
 * fetches details from RankingRepository in the parent activity's lifecycle scope and hands the
 * result to bindDetails. bindDetails either reports the failure and dismisses, or formats the
 * rank, value, next-rank and description texts and pushes them into the views through the public
 * setters. The link URI that setLinkUrl stores is read later, when the link button is clicked.
 */
package dialogs

import snackbar.SnackbarHelper
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import app.contest.RankingTextFormatter
import app.contest.StatisticsType
import app.contest2.RankingRepository
import app.flags.FeatureFlags
import app.imaging.PlaceholderImageLoader
import app.units.UnitFormatter
import logging.Logger
import io.swagger.client.model.ContestRankingDetails
import io.swagger.client.model.ContestRankingType
import kotlinx.coroutines.launch
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.DrawableRes
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.contest.ContestEntry
import org.mibevel.lib.contest.RankingTimePeriod
import org.mibevel.lib.view.contest.DetailedRankingView

/**
 * isOwnRanking and hasStandings together choose the placeholder image, the label colour, the
 * footnote and whether the image gets a click listener. A null rankingType makes loadRanking do
 * nothing.
 */
public class RankingDetailsDialog(
        private val parentActivity: AppCompatActivity,
        private val rankingType: ContestRankingType?,
        private val rankingNumber: Int?,
        private val hasStandings: Boolean,
        private val isOwnRanking: Boolean,
        ): Dialog(
        parentActivity,
        DrawableRes.dialogTheme
), View.OnClickListener{

    private val loader: RankingRepository
    /**
     * All view fields come from findViewById in init and are nullable. Every use goes through ?.,
     * so a layout without one of these ids just skips that update.
     */
    private val rankingView: DetailedRankingView?
    private val titleView: TextView?
    private val valueView: TextView?
    private val periodView: TextView?
    private val footnoteView: TextView?

    private var showTitle: Boolean = false

    /**
     * Set by setLinkUrl and read by onClick. Null means the link view is hidden and a click on it
     * does nothing.
     */
    private var linkUri : Uri? = null

    init {
        // The content view must be set before the findViewById calls below, otherwise every lookup
        // returns null.
        setContentView(ViewResourceIds.rankingDetailsLayout)

        loader = RankingRepository(parentActivity)

        rankingView = findViewById(ResourceIdsMany.rankingDetailsImage)

        // The image is not interactive by default. attachImageClickListener adds a listener later,
        // only for own membership rankings or own team rankings with standings.
        rankingView?.isClickable = false
        rankingView?.isFocusable = false


        // pick the initial placeholder image for the ranking type
        if (this.rankingType != null) {
            // An unknown level gives null here and leaves the layout's default image in place.
            // Example: an own team ranking without standings falls through to the foreign spot
            // placeholder, because the own spot placeholder needs both flags.
            val m = StatisticsType.fromValue(this.rankingType.level)
            if (m != null) {
                if (m.isMember) {

                    if (isOwnRanking) {
                        // own membership ranking
                        rankingView?.setImageResource(DrawableIds.ownMemberPlaceholder)
                    } else {
                        // foreign membership ranking
                        rankingView?.setImageResource(DrawableIds.memberPlaceholder)
                    }
                } else if (m.isTeam) {

                    if (isOwnRanking && hasStandings) {
                        // own spot
                        rankingView?.setImageResource(DrawableIds.ownSpotPlaceholder)
                    } else {
                        // foreign spot
                        rankingView?.setImageResource(DrawableIds.spotPlaceholder)
                    }
                } else {
                    // any other ranking type

                    rankingView?.setImageResource(DrawableIds.spotPlaceholder)
                }
            }
        }

        titleView = findViewById(ResourceIdsMany.rankingDetailsTitle)
        valueView = findViewById(ResourceIdsMany.rankingDetailsValue)
        periodView = findViewById(ResourceIdsMany.rankingDetailsTimePeriod)
        footnoteView = findViewById(ResourceIdsMany.rankingDetailsFootnote)

        val close = findViewById<View?>(ResourceIdsMany.rankingDetailsClose)
        close?.setOnClickListener(this)

        val link = findViewById<View?>(ResourceIdsMany.rankingDetailsLink)
        link?.setOnClickListener(this)

    }

    /**
     * Touches views, so it must run on the main thread. loadRanking calls it from
     * lifecycleScope.launch, which dispatches on the main thread.
     */
    private fun bindDetails(details: ContestRankingDetails?) {


        setLoadingVisible(loading = false)

        if (details == null) {
            Logger.warn("Cannot get ranking details")

            // The snackbar is attached to the activity window rather than to the dialog, so it
            // stays visible after dismiss closes the dialog.
            showLoadError()

            dismiss()

        } else {

            val title  = RankingTextFormatter.formatRank(context, details)

            val rankingType = this.rankingType
            if (rankingType != null) {

                val m = StatisticsType.fromValue(rankingType.level)
                if (m != null) {
                    // The same-team wording is used only for the viewer's own membership ranking.
                    val showSameTeamText = isOwnRanking && m.isMember

                    val value = RankingTextFormatter.formatRankValue(context, details, rankingType)
                    val valueUntil = RankingTextFormatter.formatNextRankInfo(context, details, rankingType)
                    val description = RankingTextFormatter.formatDetails(context, details, rankingType, showSameTeamText, showTitle)


                    setValueText(value)
                    setValueUntilText(valueUntil)
                    setDescription(description)

                    val logoLink = details.logo
                    // A null or blank logo on a top-level or category ranking is replaced with a
                    // generated title placeholder. Every other case passes the logo through, even
                    // when it is null or blank.
                    if ((logoLink == null || logoLink.isBlank()) && (m.isTopLevel || m.isCategory)) {
                        loadTitleImage(details.title)
                    } else {
                        setLogo(details.logo)
                    }
                }
            }
            // These three calls run whenever details are present, even if rankingType is null or
            // its level is unknown, so the title, place text and link still appear.
            setLinkUrl(details.link)
            setTitleText(details.shortTitle)
            setRankColorText(title)

            attachImageClickListener()
        }
    }

    private fun showLoadError() {
        val w = parentActivity.window
        if (w != null) {
            SnackbarHelper.make(
                    w.decorView,
                    StringIds.errorUnknown,
                    Snackbar.LENGTH_SHORT

            ).show()
        }
    }

    private fun setLoadingVisible(loading: Boolean) {
        val v = findViewById<View>(ResourceIdsMany.rankingDetailsLoading)
        v?.visibility = if (loading) View.VISIBLE else View.GONE
    }


    public fun attachImageClickListener() {

        val rankingType = this.rankingType
        val m = if (rankingType == null) null else StatisticsType.fromValue(rankingType.level)
        // Returns early unless this is the viewer's own ranking and the type is either a
        // membership ranking or a team ranking with standings. These are the same cases that get
        // the own placeholders in init.
        if (m == null || !isOwnRanking || (!m.isMember && (!m.isTeam || !hasStandings))) {
            return
        }

        rankingView?.setImageViewClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
            }
        })
    }

    /**
     * Does nothing when the dialog was built without a ranking type. Otherwise the loading
     * indicator stays visible until bindDetails hides it.
     */
    public fun loadRanking(rankingItemWrapper: ContestEntry, parentRankingItemId: Int?) {

        val rankingType = this.rankingType
        if (rankingType == null) {
            return
        }

        setLoadingVisible(loading = true)

        // The request runs in the parent activity's scope, so it is tied to the activity's
        // lifecycle and is cancelled when the activity is destroyed.
        parentActivity.lifecycleScope.launch {

            val details: ContestRankingDetails? = loader.getRankingsForType(
                    rankingType, rankingItemWrapper.id, parentRankingItemId
            )
            bindDetails(details)
        }
    }


    public fun setDescription(description: SpannableStringBuilder?) {
        valueView?.setText(description)

        // set/reset footnote
        val footnoteText = findViewById<TextView>(ResourceIdsMany.rankingDetailsFootnoteText)!!
        val footnoteContainer = findViewById<View>(ResourceIdsMany.rankingDetailsFootnoteContainer)!!
        // Both footnote views are looked up with !!, so the layout must contain both ids. They are
        // shown only for own membership rankings and hidden in every other case, so each call
        // resets them.
        val m = StatisticsType.fromValue(this.rankingType?.level)
        if (isOwnRanking && m != null && m.isMember) {
            footnoteContainer.visibility = View.VISIBLE
            footnoteText.visibility = View.VISIBLE
            footnoteText.text = context.getString(StringIds.contestDevelopedFor, context.getString(StringIds.introducingTeamStandings))
        } else {
            footnoteText.visibility = View.GONE
            footnoteContainer.visibility = View.GONE
        }
    }

    public fun setLogo(logo: String?) {
        val m = StatisticsType.fromValue(this.rankingType?.level)
        // Membership and team rankings pass true as the second loadImage argument. Other types and
        // an unknown level use the one-argument call.
        if (m != null) {
            if (m.isMember || m.isTeam) {
                rankingView?.loadImage(logo, true)
            } else {
                rankingView?.loadImage(logo)
            }
        } else {

            rankingView?.loadImage(logo)
        }
    }

    public fun setLinkUrl(linkUrl: String?) {
        val link = findViewById<View?>(ResourceIdsMany.rankingDetailsLink)
        if (linkUrl == null || linkUrl.isBlank()) {
            linkUri = null
            link?.visibility = View.GONE
        } else {
            var url = linkUrl
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://$url"
            }
            linkUri = Uri.parse(url)
            link?.visibility = View.VISIBLE
        }
    }

    public fun loadTitleImage(text: String) {
        // With the provider flag off, the image keeps whatever placeholder init chose.
        if (!FeatureFlags.PROVIDER.default.isEnabled) {

            return
        }
        val iv = rankingView?.getImageView()
        if (iv != null) {
            PlaceholderImageLoader.loadPlaceholder(context, text, iv)
        }
    }


    public fun setRankColorText(description: String?) {

        // Own rankings use the map label colour, all others the normal place text colour.
        rankingView?.setPlaceText(
                description,
                ContextCompat.getColor(context, if (isOwnRanking) ColorRes2.mapLabel else ColorRes2.placeText)
        )
    }

    public fun setFootnote(show: Boolean, hasTeamAnalysis: Boolean) {
        val txt = footnoteView?.context?.getString(if(hasTeamAnalysis)
            StringIds.teamSummaryFootnote
            else StringIds.contestFootnote)

        // The text gets a "* " prefix. The ranking view's hint visibility follows the same show
        // flag as the footnote.
        val footnoteStr = "* $txt"

        rankingView?.setHintVisible(show)
        footnoteView?.setVisibility(if(show) View.VISIBLE else View.GONE)
        footnoteView?.setText(footnoteStr)
    }

    public fun setTimePeriod(period: RankingTimePeriod?) {
        if (period != null) {

            val formatter = UnitFormatter.getOrCreate(context)
            val begin = formatter.formatDateOnly(period.startDate)
            val end = formatter.formatDateOnly(period.endDate)
            // The format string receives the begin date and then the end date, both formatted as
            // date only.
            periodView?.setText(String.format(context.getString(StringIds.timePeriodFormat), begin, end))
            periodView?.setVisibility(View.VISIBLE)

        } else {

            // A null period hides the row rather than showing empty text.
            periodView?.setVisibility(View.GONE)
        }
    }

    public fun setTitleText(title: String?) {
        titleView?.setText(title)
    }


    override fun onClick(v: View) {

        if (v.id == ResourceIdsMany.rankingDetailsClose) {

            dismiss()

        } else if (v.id == ResourceIdsMany.rankingDetailsLink) {
            // open link
            if (linkUri != null) {
                try {
                    // Any exception from starting the viewer, such as no app being able to handle
                    // the URI, is logged instead of crashing the dialog.
                    context.startActivity(Intent(Intent.ACTION_VIEW, linkUri))

                } catch (e: Exception) {
                    Logger.error(e, "cannot open url")
                }
            }
        }
    }

    public fun setValueText(value: String?) {
        rankingView?.setValueText(value)
    }

    public fun setValueUntilText(value: String?) {
        rankingView?.setValueUntilPlaceText(value)
    }


}
