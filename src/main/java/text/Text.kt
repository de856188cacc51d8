package text

import android.content.Context

/**
 * A piece of UI text that is resolved against a [Context] only when shown: a plain string, a
 * string resource with its format arguments, or a format string whose arguments are texts too.
 */
sealed class Text {

    abstract fun asString(context: Context): String

    object Empty : Text() {
        override fun asString(context: Context) = ""
    }

    data class Plain(val value: String) : Text() {
        override fun asString(context: Context) = value
    }

    data class Resource(val id: Int, val args: List<Any>) : Text() {
        override fun asString(context: Context): String =
            context.getString(id, *args.map { if (it is Text) it.asString(context) else it }.toTypedArray())
    }

    data class Format(val format: String, val args: List<Any>) : Text() {
        override fun asString(context: Context): String =
            String.format(format, *args.map { if (it is Text) it.asString(context) else it }.toTypedArray())
    }

    companion object CREATOR {
        @JvmStatic
        fun fromString(value: String): Text = Plain(value)

        @JvmStatic
        fun fromResource(id: Int, vararg args: Any): Text = Resource(id, args.toList())

        @JvmStatic
        fun format(format: String, vararg args: Any): Text = Format(format, args.toList())
    }
}
