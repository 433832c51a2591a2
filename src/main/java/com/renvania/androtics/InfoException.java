package com.renvania.androtics;

/**
 * Exception that carries a {@link BillingResult}.
 */
public class InfoException extends Exception {
    /**
     * Holds the result passed in by every constructor; the message is also passed to Exception.
     */
    BillingResult info;

    /**
     * Creates an exception with the specified error message and error code.
     * @param code The error code.
     * @param message The error message.
     */
    public InfoException(int code, String message) {
        this(new BillingResult(code, message));
    }

    /**
     * Creates an exception with the specified error message, error code, and
     * root cause.
     * @param code The error code.
     * @param message The error message.
     * @param cause The cause.
     */
    public InfoException(int code, String message, Exception cause) {
        this(new BillingResult(code, message), cause);
    }

    /**
     * Creates an exception from the specified result.
     * @param result The result whose message becomes the exception message.
     */
    public InfoException(BillingResult result) {    
        this(result, null);
    }

    /**
     * Creates an exception from the specified result and root cause.
     * @param result The result whose message becomes the exception message.
     * @param cause The cause.
     */
    public InfoException(BillingResult result, Exception cause) {
        // result must not be null, because its message is read here before the field is set.
        super(result.getMessage(), cause);
        info = result;
    }

    /**
     * Gets the result.
     * @return The result.
     */
    public BillingResult getInfo() {
        return info;
    }
}
