/*
 * Models one subscription entry with three products: monthly, half-yearly and yearly, with ids
 * taken in that order from the constructor list. refreshSelection sets the three selected flags
 * from the unlock manager and expands the item when any of them is set. The id lookup, the label
 * builder and the date builder each take the first set flag in monthly, half-yearly, yearly order.
 * getDescription joins the chosen label and period with the next renewal or end date, and returns
 * null when any part is missing.
 */
package mibevel.store

import android.content.Context
import app.flags.OfflineMapsUnlockManager
import app.flags.PurchaseStore
import java.util.Calendar
import java.util.Date
import logging.Logger
import org.mibevel.lib.StringIds

class SubscriptionPurchaseItem(context: Context, subscriptionProductIdList: List<String>, iconRes:Int) : PurchaseItem(null, context.getString(StringIds.subscription_item_name),
                                                                                                                                 StringIds.subscription_item_title, StringIds.subscription_item_summary,
                                                                                                                                 iconRes, true) {
    companion object {
        /**
         * Helper to create the description text of the purchase item
         */
        fun formatTitle(context: Context, item: SubscriptionPurchaseItem): String {
            // The summary resource is used as a format string and receives, in order, the nine
            // summary part strings and then the continent item name.
            val format = context.getString(item.summaryRes)
            val text = String.format(format, context.getString(StringIds.subscription_summary_part_1)
                                             , context.getString(StringIds.subscription_summary_part_2)
                                             , context.getString(StringIds.subscription_summary_part_3)
                                             , context.getString(StringIds.subscription_summary_part_4)
                                             , context.getString(StringIds.subscription_summary_part_5)
                                             , context.getString(StringIds.subscription_summary_part_6)
                                             , context.getString(StringIds.subscription_summary_part_7)
                                             , context.getString(StringIds.subscription_summary_part_8)
                                             , context.getString(StringIds.subscription_summary_part_9)
                                             , context.getString(StringIds.continent_item_name))
            return text
        }
    }

    var isMonthlySelected = false
    var isYearlySelected = false
    var isHalfYearlySelected = false

    var monthlyLabel = ""
    var halfYearlyLabel = ""
    var yearlyLabel = ""

    val monthlyId:String
    val halfYearlyId:String
    val yearlyId:String

    init {
        // Any list size other than three fails construction, because the ids are read by fixed
        // position.
        if(subscriptionProductIdList.size!=3) {
            throw RuntimeException("Size of subscriptionProductIdList needs to be 3 (monthly, half yearly, yearly)")
        }
        monthlyId=subscriptionProductIdList[0]
        halfYearlyId=subscriptionProductIdList[1]
        yearlyId=subscriptionProductIdList[2]

    }

    fun getSelectedProductId(): String? {
        // Monthly is checked first, so if several flags are set the shortest period wins. Returns
        // null when no flag is set.
        val selId = if(isMonthlySelected) monthlyId else if(isHalfYearlySelected) halfYearlyId else if(isYearlySelected) yearlyId else null
        return selId
    }

    /**
     * Same order as the constructor list: monthly, half-yearly, yearly.
     */
    fun getProductIds(): List<String> {
        return listOf(monthlyId,halfYearlyId,yearlyId)
    }

    /**
     * Refresh states based on purchase result
     */
    fun refreshSelection(context: Context) {
        val manager = OfflineMapsUnlockManager.getInstance(context)
        // Only status 100 counts as selected. Any other code clears the flag, so a refresh can
        // also deselect.
        this.isMonthlySelected = manager.getCodeStatus(monthlyId)==100
        this.isHalfYearlySelected = manager.getCodeStatus(halfYearlyId)==100
        this.isYearlySelected = manager.getCodeStatus(yearlyId)==100

        // The item is expanded exactly when at least one of the three flags is set.
        this.expanded = this.isMonthlySelected || this.isHalfYearlySelected || this.isYearlySelected
    }

    private fun buildSelectionLabel(context: Context):String? {
        // The label and the period text use the same flag order, so both always describe the same
        // product.
        val selectionLabel = if(this.isMonthlySelected) monthlyLabel else if(this.isHalfYearlySelected) halfYearlyLabel else if(this.isYearlySelected) yearlyLabel else null
        val paymentLabel = if(this.isMonthlySelected) context.getString(StringIds.subscription_monthly_period) else if(this.isHalfYearlySelected) context.getString(StringIds.subscription_half_yearly_period) else if(this.isYearlySelected) context.getString(StringIds.subscription_yearly_period) else null
        // A null or blank part gives null. The price labels start as "", so a label that is never
        // filled in hides the description. For example, monthlyLabel "4,99" with period text P
        // gives "4,99 / P".
        val result = if(selectionLabel==null || selectionLabel.isBlank()) null else
                        if(paymentLabel==null || paymentLabel.isBlank()) null else  "$selectionLabel / $paymentLabel"

        return result
    }

    private fun buildPurchaseDate(context: Context): String? {
        val store = PurchaseStore.get(context)
        // Null when no flag is set, so the date branch below is skipped.
        val purchaseTime =
            if (isMonthlySelected) store.getPurchaseTime(monthlyId)
            else if (isHalfYearlySelected) store.getPurchaseTime(halfYearlyId)
            else if (isYearlySelected) store.getPurchaseTime(yearlyId)
            else null

        // Months per billing period, used as the step when moving the purchase date forward.
        val addMonth =
            if (isMonthlySelected) 1
            else if (isHalfYearlySelected) 6
            else if (isYearlySelected) 12
            else 0

        val isAutorenewal = if (isMonthlySelected) store.isAutorenewal(monthlyId)
            else if (isHalfYearlySelected) store.isAutorenewal(halfYearlyId)
            else if (isYearlySelected) store.isAutorenewal(yearlyId)
            else false

        // addMonth is nonzero whenever purchaseTime is non-null, because both are chosen by the
        // same flag.
        val result = if(purchaseTime==null) null else
            {
                val now = Date()
                val gregCalendar = Calendar.getInstance()
                gregCalendar.time=purchaseTime
                // Steps forward one period at a time until the date is no longer before now, which
                // gives the next period boundary. For example, a monthly purchase made two and a
                // half months ago advances three times and lands half a month ahead.
                while(now.after(gregCalendar.time)) {
                    gregCalendar.add(Calendar.MONTH,addMonth)
                }
                // An auto-renewing subscription shows the date as its renewal date, any other as
                // its end date.
                val templateId = if(isAutorenewal) StringIds.subscription_renewal_date_title else StringIds.subscription_end_date_title
                val dateTitle = context.getString(templateId)
                val dateFormatted  = app.units.UnitFormatter.getInstance(context).formatDateStyle(gregCalendar.time,true)
                "$dateTitle $dateFormatted"
            }
        if(result==null) {
            Logger.warn("Item has no purchase date!")
        }
        return result
    }

    fun getDescription(context: Context): String? {
        // The date is built only when a label exists, so an item without a label returns null
        // without logging the missing-date warning.
        val selectionLabel = buildSelectionLabel(context);
        return if(selectionLabel==null) {
            null
        }
        else {
            val purchaseDate = buildPurchaseDate(context);
            if (purchaseDate == null) {
                null
            } else {
                "$selectionLabel\n$purchaseDate";
            }
        }
    }
}
