/*
 * Single no-argument, no-result callback that implementations run when invoked.
 */
package app.payment;

public interface Callback {
    void invoke();
}
