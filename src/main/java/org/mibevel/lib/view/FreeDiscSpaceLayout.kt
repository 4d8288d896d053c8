/*
 * Shows one row per writable storage path, with its used and total space and a usage bar. Rows are
 * built once at construction and tracked by path, and updateUsage fills them from the storage
 * manager. Callers pair startUpdates with stopUpdates: the first refresh comes 200 ms after start
 * and then repeats every 10 seconds while the updating flag is set, but is skipped while the view
 * isn't visible. Making the view visible also schedules a single refresh after one second.
 */
package org.mibevel.lib.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.units.AppUtils
import app.units.StorageManager
import java.text.DecimalFormat
import kotlin.math.roundToInt
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.ViewResourceIds

class FreeDiscSpaceLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Keyed by the raw path, while the row shows the path converted for display.
     */
    private val viewsByPath = HashMap<String, View>()

    private val handler = Handler()

    private val updateTask = UsageUpdateTask()

    private val smallFormat: DecimalFormat = AppUtils.megabyteFormat

    private val largeFormat: DecimalFormat = AppUtils.gigabyteFormat

    /**
     * The repeating task reads this to decide whether to post itself again.
     */
    @Volatile
    private var updating = false

    init {
        refreshStorageList()
    }

    private fun refreshStorageList() {
        viewsByPath.clear()
        // Clearing the map and the children together keeps rows and keys in step.
        removeAllViews()
        for (path in StorageManager.getWritablePaths(context)) {
            addStorageRow(path)
        }
    }

    private fun addStorageRow(path: String) {
        val rowView = LayoutInflater.from(context)
            .inflate(ViewResourceIds.storageRow, this, false)
        (rowView.findViewById<View>(ResourceIdsMany.storagePath) as TextView).text =
            StorageManager.toExternalRoot(path, context)
        addView(rowView)
        viewsByPath[path] = rowView
    }

    fun startUpdates() {
        updating = true
        handler.postDelayed(updateTask, 200)
    }

    fun stopUpdates() {
        this.updating = false
        // Removes a pending run, and a run already in progress sees updating as false and doesn't
        // post itself again.
        handler.removeCallbacks(updateTask)
    }

    fun updateUsage() {
        for (path in viewsByPath.keys) {
            val rowView = viewsByPath[path] ?: continue
            val textView = rowView.findViewById<View>(ResourceIdsMany.storageUsageText) as TextView
            val progressBar = rowView.findViewById<View>(ResourceIdsMany.storageUsageBar) as ProgressLoadingBar
            val freeSpaceMb = StorageManager.getFreeSpaceMb(path)
            val totalSpaceMb = StorageManager.getTotalSpaceMb(path)
            val usedSpaceMb = totalSpaceMb - freeSpaceMb
            // Total 4096 and free 1024 give used 3072, which is 75. A total of 0 is shown as
            // 0 percent.
            val usedSpacePercent =
                if (totalSpaceMb > 0) (100 * usedSpaceMb / totalSpaceMb).roundToInt() else 0
            textView.text = "${formatSize(usedSpaceMb)} / ${formatSize(totalSpaceMb)}"
            // The bar gets the layout's current width along with the percentage.
            progressBar.updateProgress(usedSpacePercent, width)
        }
    }

    private fun formatSize(valueMb: Double): String {
        val formatter: DecimalFormat
        var value = valueMb
        // Values from 2048 MB up are shown in GB, so 3072 becomes 3 in the large format, while
        // 2000 stays in MB.
        if (value >= 2048) {
            formatter = largeFormat
            value /= 1024
        } else {
            formatter = smallFormat
        }
        return formatter.format(value)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Checks the value after super, so only a change to VISIBLE schedules the refresh. These
        // one-off posts aren't removed by stopUpdates.
        if (this.visibility == View.VISIBLE) {
            handler.postDelayed({ updateUsage() }, 1000)
        }
    }


    private inner class UsageUpdateTask : Runnable {

        override fun run() {
            if (visibility == View.VISIBLE) {
                updateUsage()
            }
            if (updating) {
                handler.postDelayed(this, 10 * 1000)
            }
        }
    }

    companion object {}
}
