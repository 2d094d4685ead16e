package com.veraxsystems.eNetworkManagementSystem.core.utils;

import java.util.Map;

/** Stand-in for the host network management system's API: turns IF-MIB codes into their names. An unknown code
 * comes back as it is, null as null. */
public class SNMPInterfaceMapper {

    private static final Map<String, String> TYPES = Map.of("1", "other", "6", "ethernetCsmacd", "24",
            "softwareLoopback", "53", "propVirtual", "71", "ieee80211", "131", "tunnel", "135", "l2vlan", "161",
            "ieee8023adLag");
    private static final Map<String, String> STATUSES = Map.of("1", "up", "2", "down", "3", "testing", "4",
            "unknown", "5", "dormant", "6", "notPresent", "7", "lowerLayerDown");

    public String getInterfaceType(String code) {
        return map(TYPES, code);
    }

    /** ifAdminStatus uses the first three of ifOperStatus's codes. */
    public String getAdminStatus(String code) {
        return map(STATUSES, code);
    }

    public String getOperStatus(String code) {
        return map(STATUSES, code);
    }

    private static String map(Map<String, String> names, String code) {
        return code == null ? null : names.getOrDefault(code, code);
    }
}
