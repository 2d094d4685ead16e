package com.veraxsystems.eNetworkManagementSystem.enums;

/** Stand-in for the host network management system's API. */
public enum SensorCategoryEnum {
    BASIC_SENSORS, SNMP_SENSORS, RESOURCE_SENSORS, ADVANCED_SENSORS, MODULE_SPECIFIC_SENSORS;

    public String getToken() {
        return name();
    }
}
