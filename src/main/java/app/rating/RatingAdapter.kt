/*
 * Shows one RatingBar row for each RatingBarData entry and reports user edits through
 * onRatingChanged, keyed by that entry's criteria. Assigning ratings or enabled rebinds every row,
 * since bindRating reads both. Each bound bar also gets an accessibility delegate that states its
 * current value against its max.
 */
package app.rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.RatingItemBinding

class RatingAdapter(private val onRatingChanged: (criteria: String, rating: Float) -> Unit) :
    RecyclerView.Adapter<RatingAdapter.RatingViewHolder>() {

    /**
     * Replacing the list redraws all rows. The change listener indexes into whichever list is
     * current when the change fires, so a new list should keep the same size as the rows on
     * screen.
     */
    var ratings = emptyList<RatingBarData>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This applies to every row at once. When it is false, each bar is disabled on its next bind,
     * and the setter forces that bind.
     */
    var enabled = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class RatingViewHolder(val binding: RatingItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun attachAccessibilityDelegate(ratingBar: RatingBar) {
        ViewCompat.setAccessibilityDelegate(ratingBar, RatingAccessibilityDelegate(ratingBar))
    }

    fun bindRating(holder: RatingViewHolder, position: Int) {
        val ratingData = ratings[position]

        holder.binding.description.text = ratingData.description
        holder.binding.ratingBar.rating = ratingData.rating.toFloat()
        holder.binding.ratingBar.contentDescription = ratingData.description
        holder.binding.ratingBar.isEnabled = enabled
        // A new delegate is set on every bind and replaces the earlier one, so it always reads the
        // bar it is attached to.
        attachAccessibilityDelegate(holder.binding.ratingBar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        // Passing false for attachToRoot leaves it to RecyclerView to add the row to the parent.
        val binding = RatingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = RatingViewHolder(binding)
        // The listener is set once per holder and reads bindingAdapterPosition when a change
        // fires, so it follows whichever row is bound; while a refresh is pending there is no
        // position and the change is dropped. The fromUser check keeps the rating set in
        // bindRating from calling onRatingChanged.
        viewHolder.binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            val position = viewHolder.bindingAdapterPosition
            if (fromUser && position != RecyclerView.NO_POSITION) onRatingChanged(ratings[position].criteria, rating)
        }
        return viewHolder
    }

    override fun getItemCount(): Int = ratings.size

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) = bindRating(holder, position)

    class RatingAccessibilityDelegate(private val ratingBar: RatingBar) : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val context = ratingBar.context
            // This reads the bar's live rating when the node is built. With a rating of 3.5 and a
            // max of 5, the arguments are 3 and 5, because toInt truncates.
            val description = context.getString(RatingStrings.ratingValueDescription, ratingBar.rating.toInt(), ratingBar.max)
            info.setStateDescription(description)
        }
    }
}
