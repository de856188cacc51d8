/*
 * Inflates the rating_item layout and holds its root, its description text and its rating bar
 * together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import app.main.R

/** The views of one rating row (layout rating_item). */
class RatingItemBinding(val root: View, val description: TextView, val ratingBar: RatingBar) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RatingItemBinding {
            val root = inflater.inflate(R.layout.rating_item, parent, false)
            // The view is inflated detached and added here by hand; with a null parent it stays
            // unattached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return RatingItemBinding(root, root.requireViewById(R.id.description), root.requireViewById(R.id.ratingBar))
        }
    }
}
