/*
 * Binds RatingAdapter rows inside a RecyclerView in a Robolectric activity and reads them back
 * through their view holders. Setting ratings and idling the main looper lays out the rows. The
 * rating bar's accessibility state shows the bound value. Key presses act as user changes, which
 * the test uses to check when the change callback fires.
 */
package app.rating

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingAdapterTest {

    @Test
    fun eachRowShowsItsCriterionAndRating() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = RatingAdapter { _, _ -> }
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)

        adapter.ratings = listOf(RatingBarData("driver", "Driver", "How was the driver?", 4), RatingBarData("vehicle", "Vehicle", "How was the vehicle?", 2))
        shadowOf(Looper.getMainLooper()).idle()

        // Both rows are on screen after layout, so view holders exist for positions 0 and 1.
        val rows = (0..1).map { (list.findViewHolderForAdapterPosition(it) as RatingAdapter.RatingViewHolder).binding }
        assertEquals(listOf("How was the driver?", "How was the vehicle?"), rows.map { it.description.text.toString() })
        // The bar's state description reports the bound rating out of five stars.
        assertEquals(listOf("4 of 5 stars", "2 of 5 stars"), rows.map { it.ratingBar.createAccessibilityNodeInfo().stateDescription.toString() })
    }

    @Test
    fun aUserChangeReportsItsCriterionUnlessARefreshIsPending() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val changes = mutableListOf<Pair<String, Float>>()
        // The callback adds each reported criterion and rating to the list.
        val adapter = RatingAdapter { criteria, rating -> changes += criteria to rating }
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)
        adapter.ratings = listOf(RatingBarData("driver", "Driver", "How was the driver?", 4))
        shadowOf(Looper.getMainLooper()).idle()
        val bar = (list.findViewHolderForAdapterPosition(0) as RatingAdapter.RatingViewHolder).binding.ratingBar

        // Only the press made before enabled is assigned gets reported: moving right from 4 gives
        // 5. The left press after the assignment adds nothing to the list.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        adapter.enabled = true
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))

        assertEquals(listOf("driver" to 5f), changes)
    }
}
