package com.veraxsystems.eNetworkManagementSystem.probing;

import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;

/** Stand-in for the host network management system's API: a sensor that describes itself and its parameters. */
public interface SelfDescribing {

    ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId, String address,
            boolean populateParameters);
}
