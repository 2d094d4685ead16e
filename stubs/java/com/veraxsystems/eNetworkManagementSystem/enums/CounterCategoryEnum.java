package com.veraxsystems.eNetworkManagementSystem.enums;

/** Stand-in for the host network management system's API. */
public enum CounterCategoryEnum {
    BASIC_COUNTERS;

    public String getToken() {
        return name();
    }
}
