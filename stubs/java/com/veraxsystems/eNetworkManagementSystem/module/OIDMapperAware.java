package com.veraxsystems.eNetworkManagementSystem.module;

/** Stand-in for the host network management system's API: rows {id, model, sysObjectID or prefix with "*", category}. */
public interface OIDMapperAware {

    String[][] getOidMapping();
}
