/*
 * Checks ReviewViewModel's in-app review flow using the Play Core FakeReviewManager. Review info
 * is prepared from a Single before the launch. With that info, the launch stream finishes only
 * once the main looper runs; without it, the launch completes at once.
 */
package app.rating

import android.app.Activity
import android.os.Looper
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewViewModelTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val manager = FakeReviewManager(activity)
    /**
     * The view model comes from its factory in the initializer, so each test instance gets its
     * own.
     */
    private val viewModel = ReviewViewModelFactory.create(ReviewViewModel::class.java)

    @Test
    fun launchesTheReviewFlowWithTheInfoPreparedFromTheManager() {
        // The Single emits only after the fake manager's review request succeeds, which needs the
        // main looper to be idled.
        viewModel.prepareReviewFlow(Single.create<Optional<ReviewInfo>> { emitter ->
            manager.requestReviewFlow().addOnSuccessListener { emitter.onSuccess(Optional.of(it)) }
        })
        shadowOf(Looper.getMainLooper()).idle()

        val launch = viewModel.launchReviewFlow(manager, activity).test()
        // The launch waits on the manager's task, so it stays incomplete until the looper is
        // drained.
        launch.assertNotComplete()
        shadowOf(Looper.getMainLooper()).idle()
        launch.assertComplete()
    }

    @Test
    fun launchingWithoutInfoCompletes() {
        viewModel.launchReviewFlow(manager, activity).test().assertComplete()
    }
}
