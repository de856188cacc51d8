/*
 * Converts an ApiError into a db Outcome by subtype. HTTP errors with error text fail with that
 * text, and network errors warn. Unexpected errors, and HTTP errors without text, count as
 * completed.
 */
package app.payment;

import api.ApiError;

import db.Outcome;

import results.ResultHandler;

import kotlin.NoWhenBranchMatchedException;

import text.Text;

public abstract class ResultMapper {

    public static final Outcome toResult(ApiError $this$toResult) {
        return toResultImpl($this$toResult);
    }

    private static final Outcome toResultImpl(ApiError $this$toResultImpl) {
        if ($this$toResultImpl instanceof ApiError.HttpError) {
            Text errorText = ResultHandler.getErrorText((ApiError.HttpError) $this$toResultImpl);
            // A null error text from ResultHandler falls through to Completed, not Failed.
            if (errorText != null) {
                return new Outcome.Failed(errorText);
            }
            return Outcome.Completed.INSTANCE;
        } else if ($this$toResultImpl instanceof ApiError.NetworkError) {
            return Outcome.Warned.INSTANCE;
        } else if ($this$toResultImpl instanceof ApiError.UnexpectedError) {
            return Outcome.Completed.INSTANCE;
        }
        // Any ApiError subtype other than the three above throws.
        throw new NoWhenBranchMatchedException();
    }

}
