package com.veraxsystems.eNetworkManagementSystem.core.dto;

/** Stand-in for the host network management system's API. */
public class ManagedObjectSpecificDataDTO {
}
