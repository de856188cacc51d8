package app.payment;

import Li.g_2;

public interface FlowSupplier {
    /**
     * A single no-argument invoke returning a g_2.
     */
    g_2 invoke();
}
