package com.veraxsystems.eNetworkManagementSystem.core.sensor;

/** Stand-in for the host network management system's API: the host's interface-status sensor, registered by a module. */
public class InterfacesSensor {
}
