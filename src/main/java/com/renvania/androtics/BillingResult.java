package com.renvania.androtics;

/**
 * Outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class BillingResult {

    int code;
    String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Any non-zero code, RESULT_USER_CANCELED included, is a failure.
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}
