package com.veraxsystems.eNetworkManagementSystem.core.dto;

import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

/** Stand-in for the host network management system's API: a managed device. */
public class DeviceDTO {

    private final String name;
    private final String address;
    private final CredentialDTO[] credentials;

    public DeviceDTO(String name, String address, CredentialDTO... credentials) {
        this.name = name;
        this.address = address;
        this.credentials = credentials;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** The device's credential of that type, or null when it has none. */
    public CredentialDTO getDefaultCredentialByType(CredentialType type) {
        for (CredentialDTO credential : credentials) {
            if (credential.getType() == type) {
                return credential;
            }
        }
        return null;
    }
}
