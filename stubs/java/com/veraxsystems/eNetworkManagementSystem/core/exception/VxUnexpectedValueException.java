package com.veraxsystems.eNetworkManagementSystem.core.exception;

/** Stand-in for the host network management system's API (unchecked). */
public class VxUnexpectedValueException extends RuntimeException {

    public VxUnexpectedValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
