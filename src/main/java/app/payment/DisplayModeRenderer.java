package app.payment;

import billing.PaymentMethod;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import text.Text;

/**
 * Renders a payment method into a display-ready representation.
 */
public interface DisplayModeRenderer {

    Text render(PaymentMethod method, DisplayMode mode);

    abstract class Defaults {
        // Default-argument bridge: bit 2 of the mask means the mode was omitted.
        public static Text render$default(DisplayModeRenderer renderer, PaymentMethod method, DisplayMode mode, int mask, Object defaultsMarker) {
            // A non-null marker means a super call, which this bridge rejects.
            if (defaultsMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Other mask bits are ignored; for example, mask 3 still passes method unchanged and
            // only replaces mode.
            if ((mask & 2) != 0) {
                // An omitted mode becomes TITLE_ONLY, not DETAILED.
                mode = DisplayMode.TITLE_ONLY;
            }
            return renderer.render(method, mode);
        }
    }
    
    /**
     * Controls how much information is rendered for a payment method.
     */
    public enum DisplayMode {
        TITLE_ONLY,
        DETAILED,
        ;
        
        private static final EnumEntries<DisplayMode> entries = EnumEntriesKt.enumEntries(values());
    }
}
