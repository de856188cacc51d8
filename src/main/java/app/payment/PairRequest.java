/*
 * Issues a request built from two strings and returns it as a Single.
 */
package app.payment;

import io.reactivex.rxjava3.core.Single;

public interface PairRequest {
    Single request(String first, String second);
}
