package outcome;

import api.Http;

public abstract class ErrorCodes {
    /**
     * Only exactly 422 gives true; other client errors such as 400 or 409 give false.
     */
    public static final boolean isUnprocessable(Http.Error.Failure failure) {
        return checkUnprocessable(failure);
    }

    // 422 = HTTP Unprocessable Entity
    private static final boolean checkUnprocessable(Http.Error.Failure $this$checkUnprocessable) {
        return $this$checkUnprocessable.getStatusCode() == 422;
    }
}
