/*
 * Paged list adapter for navigation instruction rows. PagingDataAdapter supplies the items and
 * compares them with SimpleInstruction.diffCallback. Each row gets the same click listener when it
 * is created. Binding fills in the title, the themed icon and the formatted step distance. A null
 * item from getItem leaves the row invisible but still taking up its space.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imaging.DimensionUtils
import app.instruction.InstructionUtils
import app.instruction.SimpleInstruction
import app.units.ThemeAttrs
import app.units.UnitFormatter
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.ViewResourceIds

class InstructionAdapter(
    private val clickListener: View.OnClickListener,
) : PagingDataAdapter<SimpleInstruction, InstructionAdapter.InstructionViewHolder>(SimpleInstruction.diffCallback) {

    class InstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder; requireViewById throws if the inflated layout
         * lacks one of these ids.
         */
        private val titleTextView: TextView = ViewCompat.requireViewById(itemView, ResourceIdsMany.instructionTitle)
        private val descriptionTextView: TextView = ViewCompat.requireViewById(itemView, ResourceIdsMany.instructionDistance)
        private val imageView: ImageView = ViewCompat.requireViewById(itemView, ResourceIdsMany.instructionIcon)

        fun bind(instruction: SimpleInstruction) {
            titleTextView.text = instruction.instructionString
            titleTextView.visibility = View.VISIBLE

            imageView.setImageDrawable(ThemeAttrs.getInstance(imageView.context).getDrawable(instruction.imageResource))
            // Roundabout icons get 10 dp of padding on every side and all other icons get none.
            // The padding is set on every bind so a recycled view does not keep the previous row's
            // padding.
            val withPadding = InstructionUtils.isRoundaboutIcon(instruction.imageResource)
            val padding = if (withPadding) DimensionUtils.dpToPx(imageView.context, 10) else 0
            imageView.setPadding(padding, padding, padding, padding)
            imageView.visibility = View.VISIBLE

            itemView.context?.let {
                // The integer distance is converted to Double and formatted as a step distance by
                // the UnitFormatter for this context.
                descriptionTextView.text = UnitFormatter.getOrCreate(it).formatDistanceStep(instruction.distance.toDouble())
                descriptionTextView.visibility = View.VISIBLE
            }
        }

        fun hide() {
            // INVISIBLE rather than GONE keeps the row's height, so a null item still holds its
            // place in the list.
            imageView.visibility = View.INVISIBLE
            titleTextView.visibility = View.INVISIBLE
            descriptionTextView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(ViewResourceIds.listItemInstruction, parent, false)
        // One listener serves every row and receives the clicked row's view as its argument, not
        // the item.
        itemView.setOnClickListener(clickListener)
        return InstructionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        val instruction = getItem(position)
        if (instruction != null) holder.bind(instruction) else holder.hide()
    }
}
