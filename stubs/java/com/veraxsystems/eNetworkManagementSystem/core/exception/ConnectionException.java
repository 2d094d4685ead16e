package com.veraxsystems.eNetworkManagementSystem.core.exception;

/** Stand-in for the host network management system's API (checked; declared by a sensor's probe). */
public class ConnectionException extends Exception {
}
