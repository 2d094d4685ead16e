package com.veraxsystems.eNetworkManagementSystem.module;

import java.util.Collection;

/** Stand-in for the host network management system's API: a module that manages a kind of device. */
public interface IPluginDevice {

    String getDeviceType();

    String getJarFile();

    IPluginDevice discoverDevice(String ipAddress);

    Collection<Object> loadDevicePropertiesData(Object device);
}
