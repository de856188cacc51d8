/*
 * Tells whether an HTTP API error has status 422; the public method only delegates.
 */
package outcome;

import api.ApiError;

public abstract class ErrorCodes {
    public static final boolean isUnprocessable(ApiError.HttpError failure) {
        return checkUnprocessable(failure);
    }

    // 422 = HTTP Unprocessable Entity
    private static final boolean checkUnprocessable(ApiError.HttpError failure) {
        return failure.getCode() == 422;
    }
}
