/*
 * Builds the styled detail text, rank position, rank value and next-rank gap shown for a contest
 * ranking entry. formatDetails picks one of four private builders from the ranking level. Each
 * builder appends bulleted, colored sections to a fresh SpannableStringBuilder and returns it. The
 * value methods resolve a StatMetric from the ranking sort key, pass the numbers to the
 * UnitFormatter obtained through getOrCreate, and prefix per-member metrics with ø. The object
 * keeps no state of its own, so its methods can be called in any order.
 */
package app.contest

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import app.units.UnitFormatter
import io.swagger.client.model.ContestRankingDetails
import io.swagger.client.model.ContestRankingType
import kotlin.math.roundToInt
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.StringIds

/**
 * Helper-Klasse für die Formatierung des Ranking-Texts
 *
 */
object RankingTextFormatter {

    /**
     * Erzeugt einen [Spannable]-String mit den Vorgaben für die Anzeige von Statistik-Daten
     *
     * @param rankingDetails
     * @return Spannable
     */
    private fun buildMinMemberText(
        context: Context,
        rankingDetails: ContestRankingDetails
    ): SpannableStringBuilder {
        // The builder stays empty unless memberCount, a non-empty title and minMemberCount are all
        // present; a null in any of them, or an empty title, returns it unchanged.
        val builder = SpannableStringBuilder()
        rankingDetails.memberCount?.let { count ->
            val memberCount = count.toInt()
            rankingDetails.title
                ?.let(fun(title) {
                    if (title.isNotEmpty()) {
                        rankingDetails.minMemberCount?.let { cnt ->
                            val minMemberCount = cnt.toInt()
                            // Example: a minimum of 5 with 3 members passes 2, 5 and the title to
                            // the missing-members format; with 5 or more members, or a minimum of
                            // 0, the plain member-count line is shown instead.
                            if (minMemberCount > 0 && minMemberCount > memberCount) {
                                builder.append(
                                    String.format(
                                        context.getString(StringIds.missingMembersFormat),
                                        (minMemberCount - memberCount),
                                        minMemberCount,
                                        title
                                    )
                                )
                            } else {
                                // Only the bullet sits inside the color span, so the label and
                                // count keep the default text color.
                                builder.color(ContextCompat.getColor(context, ColorRes2.infoBullet)) {
                                    append("\u2022 ")
                                }
                                builder
                                    .append(context.getString(StringIds.memberCountLabel))
                                    .append(": ")
                                    .append(memberCount.toString())
                            }
                        }
                    }
                })
        }
        return builder
    }


    /**
     * Erzeugt einen [Spannable]-String mit den Vorgaben für die Anzeige von Statistik-Daten
     *
     * @param rankingDetails
     * @param rankingType
     * @param forceShowAll
     * @return Spannable
     */
    private fun buildSummaryText(
        context: Context,
        rankingDetails: ContestRankingDetails,
        rankingType: ContestRankingType,
        forceShowAll: Boolean
    ): SpannableStringBuilder {
        // forceShowAll overrides all three flags of the ranking type; a flag that is null counts
        // as false.
        val showTopLevel = forceShowAll || rankingType.isShowTopLevel == true
        val showCategory = forceShowAll || rankingType.isShowCategory == true
        val showTeam = forceShowAll || rankingType.isShowTeam == true

        val builder = SpannableStringBuilder()
        // Top-level title and location are checked separately under the same flag, so either one
        // can appear without the other, and each is skipped when null or blank.
        if (showTopLevel) {
            rankingDetails.topLevelTitle?.let { title ->
                if (title.isNotBlank()) {
                    builder.color(ContextCompat.getColor(context, ColorRes2.detailBullet)) {
                        append("\u2022 ")
                    }
                    builder.append(title)
                }
            }
        }
        if (showTopLevel) {
            rankingDetails.location?.let { loc ->
                if (loc.isNotBlank()) {
                    // A blank-line separator is added only when something was already appended, so
                    // the first visible section never starts with line breaks.
                    if (builder.isNotBlank()) {
                        builder.append("\n\n")
                    }
                    builder.color(ContextCompat.getColor(context, ColorRes2.detailBullet)) {
                        append("\u2022 ")
                    }
                    builder.append(loc)
                }
            }
        }
        if (showCategory) {
            rankingDetails.categoryTitle?.let { categoryTitle ->
                if (categoryTitle.isNotBlank()) {
                    if (builder.isNotBlank()) {
                        builder.append("\n\n")
                    }
                    builder.color(ContextCompat.getColor(context, ColorRes2.detailBullet)) {
                        append("\u2022 ")
                    }
                    builder.append(categoryTitle)
                }
            }
        }
        if (showTeam) {
            rankingDetails.teamTitle?.let { teamTitle ->
                if (teamTitle.isNotBlank()) {
                    if (builder.isNotBlank()) {
                        builder.append("\n\n")
                    }
                    builder.color(ContextCompat.getColor(context, ColorRes2.detailBullet)) {
                        append("\u2022 ")
                    }
                    // Unlike the other sections, the team line puts the localized team label and a
                    // colon before the title.
                    builder
                        .append(context.getString(StringIds.teamLabel))
                        .append(": ")
                        .append(teamTitle)
                }
            }
        }
        // The builder comes back empty when all three flags are off without forceShowAll, or when
        // every shown field is null or blank.
        return builder
    }

    /**
     * Erzeugt einen [Spannable]-String mit den Vorgaben für die Anzeige von Statistik-Daten
     *
     * @param rankingDetails
     * @return Spannable
     */
    private fun buildMemberSummary(
        context: Context,
        rankingDetails: ContestRankingDetails
    ): SpannableStringBuilder {
        // Unlike buildSummaryText, this ignores the ranking type flags and uses the infoBullet
        // color; title and location are skipped only when null or empty.
        val builder = SpannableStringBuilder()
        rankingDetails
            .topLevelTitle
            ?.let { title ->
                if (title.isNotEmpty()) {
                    builder.color(ContextCompat.getColor(context, ColorRes2.infoBullet)) {
                        append("\u2022 ")
                    }
                    builder.append(title)
                }
            }
        rankingDetails.location
            ?.let { location ->
                if (location.isNotEmpty()) {
                    if (builder.isNotBlank()) {
                        builder.append("\n\n")
                    }
                    builder.color(ContextCompat.getColor(context, ColorRes2.infoBullet)) {
                        append("\u2022 ")
                    }
                    builder.append(location)
                }
            }
        // The member-count line is appended whenever memberCount is non-null, even if both earlier
        // sections were skipped.
        rankingDetails
            .memberCount
            ?.let { count ->
                val memberCount = count
                if (builder.isNotBlank()) {
                    builder.append("\n\n")
                }

                builder.color(ContextCompat.getColor(context, ColorRes2.infoBullet)) {
                    append("\u2022 ")
                }
                builder
                    .append(context.getString(StringIds.memberCountLabel))
                    .append(": ")
                    .append(memberCount.toInt().toString())

                // Example: 3 members against a minimum of 5 adds a further section with the values
                // 2, the minimum and the title, or an empty title when it is null; equal or higher
                // counts add nothing.
                rankingDetails.minMemberCount?.let { minCount ->
                    if (memberCount.toInt() < minCount.toInt()) {
                        if (builder.isNotBlank()) {
                            builder.append("\n\n")
                        }
                        builder.append(
                            String.format(
                                context.getString(StringIds.missingMembersFormat),
                                (minCount.toInt() - memberCount.toInt()),
                                minCount,
                                rankingDetails.title ?: ""
                            )
                        )
                    }
                }
            }
        return builder
    }

    /**
     * Erzeugt einen [Spannable]-String mit den Vorgaben für die Anzeige von Statistik-Daten
     *
     * @param rankingDetails
     * @return Spannable
     */
    private fun buildDefaultText(
        rankingDetails: ContestRankingDetails,
        context: Context,
        showBullets: Boolean
    ): SpannableStringBuilder {
        // Output order is a bold title followed by a blank line, then the location, then the item
        // description; showBullets only decides whether bullets are drawn and the description is
        // split into lines.
        val builder = SpannableStringBuilder()
        rankingDetails.title?.let { title ->
            if (title.isNotBlank()) {
                builder.bold { append(title) }
                builder.append("\n\n")
            }
        }
        // The location always ends with a newline, so the description starts on its own line.
        rankingDetails.location?.let { loc ->
            if (loc.isNotBlank()) {
                if (showBullets) {
                    builder.color(ContextCompat.getColor(context, ColorRes2.infoBullet)) {
                        append("\u2022 ")
                    }
                }
                builder.append(loc)
                builder.append("\n")
            }
        }
        rankingDetails.itemDescription?.let { desc ->
            if (showBullets) {
                // Example: a description of a, newline, b, newline splits into a, b and an empty
                // entry; the blank last entry is dropped, leaving two bulleted lines with no
                // trailing break.
                var list = desc.split("\n")
                // Leere letzte Zeile entfernen
                if (list.last().isBlank()) {
                    list = list.dropLast(1)
                }
                // Blank entries inside the list are skipped entirely, with neither a bullet nor a
                // newline.
                list.forEachIndexed { index, item ->
                    if (item.isNotBlank()) {
                        builder.color(ContextCompat.getColor(context, ColorRes2.detailBullet)) {
                            append("\u2022 ")
                        }
                        builder.append(item)
                        // Lines are compared by position, so a newline goes between items but not
                        // after the final one.
                        if (index != list.lastIndex) {
                            builder.append("\n")
                        }
                    }
                }
            } else {
                // Without bullets, the description is appended verbatim, including its own line
                // breaks.
                builder.append(desc)
            }
        }
        return builder
    }

    /**
     * Formatiert die Details des Team bzw. Rankings
     *
     * @param context
     * @param rankingDetails
     * @param rankingType
     * @param forceShowAll
     * @param showBullets
     * @return
     */
    fun formatDetails(
        context: Context,
        rankingDetails: ContestRankingDetails,
        rankingType: ContestRankingType,
        forceShowAll: Boolean,
        showBullets: Boolean
    ): SpannableStringBuilder {
        // The ranking level picks the builder: member levels get the flag-driven summary, team
        // levels get the member-count summary, and category levels get the minimum-member text.
        val metric = StatisticsType.fromValue(rankingType.level)
        // Any level not listed falls through to buildDefaultText, the only builder that uses
        // showBullets; forceShowAll only affects the member branch.
        return when (metric) {
            StatisticsType.MEMBER,
            StatisticsType.MEMBER_PER_TOP_LEVEL,
            StatisticsType.MEMBER_BY_TEAM,
            StatisticsType.MEMBER_BY_MEMBER_CATEGORY -> buildSummaryText(
                context,
                rankingDetails,
                rankingType,
                forceShowAll
            )
            StatisticsType.TEAM,
            StatisticsType.TEAM_PER_TOP_LEVEL -> buildMemberSummary(context, rankingDetails)
            StatisticsType.MEMBER_CATEGORY,
            StatisticsType.MEMBER_CATEGORY_PER_TOP_LEVEL,
            StatisticsType.TEAM_CATEGORY,
            StatisticsType.TEAM_CATEGORY_PER_TOP_LEVEL -> buildMinMemberText(
                context,
                rankingDetails
            )
            else -> buildDefaultText(rankingDetails, context, showBullets)
        }
    }

    /**
     * Formatiert die Rangposition
     *
     * @param context
     * @param rankingDetails
     * @return
     */
    fun formatRank(
        context: Context,
        rankingDetails: ContestRankingDetails
    ): String {
        // Only rankPosition is read from the details.
        return formatRankPosition(context, rankingDetails.rankPosition)
    }

    /**
     * Formatiert die Rangposition
     *
     * @param context
     * @param rankingPosition
     * @return
     */
    fun formatRankPosition(
        context: Context,
        rankingPosition: Int?
    ): String {
        // Formatting is delegated to formatLaps, and a null position is passed through unchanged.
        val unitFormatter = UnitFormatter.getOrCreate(context)
		return unitFormatter.formatLaps(context, rankingPosition)
    }


    /**
     * Formatiert den Struct-Wert entsprechend der ausgewählten Unit
     *
     * @param context
     * @param rankingDetails
     * @param rankingType
     * @return
     */
    fun formatRankValue(
        context: Context,
        rankingDetails: ContestRankingDetails,
        rankingType: ContestRankingType
    ): String {
        val unitFormatter = UnitFormatter.getOrCreate(context)
        // An unknown sort key returns an empty string before any value is read.
        val metric = StatMetric.fromKey(rankingType.sort) ?: return ""
        // A missing rank value is formatted as 0.
        val rankValue = rankingDetails.rankValue ?: 0.0f
        // Distance is checked before driven time; every other metric is rounded to the nearest
        // whole number, so 12.6 becomes 13.
        val text = when {
            metric.isDistanceBased() -> unitFormatter.formatDistanceFloat(rankValue)
            metric.isDrivenTime() -> unitFormatter.formatDurationWithUnit(rankValue)
            else -> rankValue.roundToInt().toString()
        }
        // Durchschnittswerte mit ø kennzeichnen
        return if (metric.isPerMemberMetric() && text.isNotBlank()) "\u00f8 $text" else text
    }

    /**
     * Formatiert den Struct-Delta-Wert entsprechend der ausgewählten Unit
     *
     * @param context
     * @param rankingDetails
     * @return
     */
    fun formatNextRankInfo(
        context: Context,
        rankingDetails: ContestRankingDetails,
        rankingType: ContestRankingType
    ): String {
        // formatNextRank takes the raw values, so this method only unpacks rankValue,
        // nextRankValue and nextRankPosition from the details.
        return formatNextRank(
            context = context,
            rankValue = rankingDetails.rankValue,
            nextRankValue = rankingDetails.nextRankValue,
            nextRankPosition = rankingDetails.nextRankPosition,
            rankingType = rankingType
        )
    }

    /**
     * Formatiert den Struct-Delta-Wert entsprechend der ausgewählten Unit
     *
     * @param context
     * @param rankValue
     * @param nextRankValue
     * @param nextRankPosition
     * @param rankingType
     * @return
     */
    fun formatNextRank(
        context: Context,
        rankValue: Float?,
        nextRankValue: Float?,
        nextRankPosition: Int?,
        rankingType: ContestRankingType
    ): String {
        // Missing values default to zero, and a next position of 0 means there is no rank ahead.
        val rankVal = rankValue ?: 0f
        val nextRankVal = nextRankValue ?: 0f
        val nextRankPos = nextRankPosition ?: 0
        val unitFormatter = UnitFormatter.getOrCreate(context)
        val metric = StatMetric.fromKey(rankingType.sort) ?: return ""
        var text = ""
        // Gap text is produced only when a next rank exists and the metric is distance or driven
        // time; any other metric leaves the text empty, which also skips the ø prefix.
        if (nextRankPos > 0 && metric.isDistanceBased()) {
            text = unitFormatter.formatDeltaDistance(context, nextRankPos, nextRankVal, rankVal)
        } else if (nextRankPos > 0 && metric.isDrivenTime()) {
            text = unitFormatter.formatDeltaDuration(context, nextRankPos, nextRankVal, rankVal)
        }
        // Durchschnittswerte mit ø kennzeichnen
        return if (metric.isPerMemberMetric() && text.isNotBlank()) "\u00f8 $text" else text
    }
}
