package app.payment;

import kotlinx.coroutines.flow.Flow;

public interface FlowSupplier {
    /**
     * A single no-argument invoke returning a Flow.
     */
    Flow invoke();
}
