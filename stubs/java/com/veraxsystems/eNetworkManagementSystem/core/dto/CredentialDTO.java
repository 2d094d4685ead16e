package com.veraxsystems.eNetworkManagementSystem.core.dto;

import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

import java.util.Map;

/** Stand-in for the host network management system's API: a device's credential, its values under the keys that SNMPCredentialData reads. */
public class CredentialDTO {

    private final CredentialType type;
    private final Map<String, Object> values;

    public CredentialDTO(CredentialType type, Map<String, Object> values) {
        this.type = type;
        this.values = values;
    }

    public CredentialType getType() {
        return type;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
