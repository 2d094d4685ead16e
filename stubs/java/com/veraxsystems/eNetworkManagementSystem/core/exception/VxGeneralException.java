package com.veraxsystems.eNetworkManagementSystem.core.exception;

/** Stand-in for the host network management system's API (unchecked). */
public class VxGeneralException extends RuntimeException {

    public VxGeneralException(String message) {
        super(message);
    }

    public VxGeneralException(String message, Throwable cause) {
        super(message, cause);
    }
}
