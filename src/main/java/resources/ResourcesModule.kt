package resources

import android.content.res.Resources

/** The system's resources; the screen's own texts are Text, resolved where they are shown. */
class ResourcesModule private constructor(val resources: Resources) {
    companion object {
        fun create() = ResourcesModule(Resources.getSystem())
    }
}
