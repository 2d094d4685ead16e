package com.veraxsystems.eNetworkManagementSystem.module;

/** Stand-in for the host network management system's API: the host core handed to a module. */
public interface ICoreModule {
}
