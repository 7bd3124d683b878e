/*
 * Replacement of FastBle's BleException (FastBle is not on Maven Central): why a connect, notify
 * or MTU operation failed.
 */
package com.clj.fastble.exception;

public class BleException {

    /** The operation got no answer within the operate timeout. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The stack answered with a GATT status other than success. */
    public static final int ERROR_CODE_GATT = 101;
    /** Anything else: missing characteristic, refused request. */
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
