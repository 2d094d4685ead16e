package com.veraxsystems.eNetworkManagementSystem.core.exception;

/** Stand-in for the host network management system's API (checked). */
public class TimeoutException extends Exception {

    public TimeoutException(String message) {
        super(message);
    }
}
