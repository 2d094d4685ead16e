package com.veraxsystems.eNetworkManagementSystem.core.discovery.engine;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;

import java.util.Map;

/** Stand-in for the host network management system's API: SNMP credential values, with SNMP's usual defaults. The host
 * puts a device's credential values beside a sensor's own parameters under the same keys. */
public class SNMPCredentialData {

    public static final String COMMUNITY = "community";
    public static final String PORT = "port";
    public static final String VERSION = "version";
    public static final String TIMEOUT = "timeout";
    public static final String RETRIES = "retries";

    public int snmpPort;
    public String community;
    /** "1" or "2c". */
    public String version;
    /** Milliseconds. */
    public long timeout;
    public int retries;

    public SNMPCredentialData(CredentialDTO credential) {
        this(credential.getValues());
    }

    public SNMPCredentialData(Map<String, Object> values) {
        snmpPort = Integer.parseInt(String.valueOf(values.getOrDefault(PORT, 161)));
        community = String.valueOf(values.getOrDefault(COMMUNITY, "public"));
        version = String.valueOf(values.getOrDefault(VERSION, "2c"));
        timeout = Long.parseLong(String.valueOf(values.getOrDefault(TIMEOUT, 1000)));
        retries = Integer.parseInt(String.valueOf(values.getOrDefault(RETRIES, 1)));
    }
}
