/*
 * Plain holder of a sensor definition's credential type, name, type and parameters; each stays
 * null until set.
 */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

import java.util.Collection;

/** Stand-in for the host network management system's API: a sensor's definition. */
public class ProbingObjectDefinitionDTO {

    private CredentialType credentialType;
    private String name;
    private String type;
    private Collection<ProbingObjectParameterDefinitionDTO> parameters;

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Collection<ProbingObjectParameterDefinitionDTO> getParameters() {
        return parameters;
    }

    public void setParameters(Collection<ProbingObjectParameterDefinitionDTO> parameters) {
        this.parameters = parameters;
    }
}
