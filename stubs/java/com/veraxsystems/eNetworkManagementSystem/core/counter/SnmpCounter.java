package com.veraxsystems.eNetworkManagementSystem.core.counter;

/** Stand-in for the host network management system's API: the host's SNMP counter, registered by a module. */
public class SnmpCounter {
}
