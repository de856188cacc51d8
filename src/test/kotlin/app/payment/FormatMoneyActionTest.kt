/*
 * Checks that FormatMoneyAction turns Money minor units into locale text: 1250 EUR cents render as
 * €12.50, while 1250 JPY, a currency with no minor units, stays ¥1,250.
 */
package app.payment

import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FormatMoneyActionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val formatMoneyAction = FormatMoneyAction()

    @Test
    fun formatsMinorUnitsForTheLocaleAndMarksEstimates() {
        assertEquals("€12.50", formatMoneyAction.format(Money(1250, "EUR")).asString(context))
        // Invoking the action directly with true marks the amount as an estimate, adding the
        // approx. prefix.
        assertEquals("approx. €12.50", formatMoneyAction(Money(1250, "EUR"), true).asString(context))
    }

    @Test
    fun currenciesWithoutMinorUnitsKeepTheWholeAmount() {
        assertEquals("¥1,250", formatMoneyAction.format(Money(1250, "JPY"), false).asString(context))
    }
}
