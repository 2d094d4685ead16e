package com.veraxsystems.eNetworkManagementSystem.enums;

/** Stand-in for the host network management system's API. */
public enum CredentialType {
    SNMP
}
