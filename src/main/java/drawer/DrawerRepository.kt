package drawer

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

/** Carries requests to close the app's navigation drawer to the screen that hosts it. */
class DrawerRepository {
    private val closeRequests = PublishRelay.create<Unit>()

    val closes: Observable<Unit> = closeRequests

    fun close() = closeRequests.accept(Unit)
}
