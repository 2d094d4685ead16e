package com.veraxsystems.eNetworkManagementSystem.module;

import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;

import java.util.Collection;

/** Stand-in for the host network management system's API. */
public interface MoSpecificDataAware {

    Collection<ManagedObjectSpecificDataDTO> getMoSpecificData();
}
