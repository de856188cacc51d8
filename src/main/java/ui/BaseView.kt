package ui

/**
 * What a screen shows; [DEFAULT_STYLE] 0 means no style of its own.
 */
abstract class BaseView {
    companion object {
        const val DEFAULT_STYLE = 0
    }
}
