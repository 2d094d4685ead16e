package com.veraxsystems.eNetworkManagementSystem.core.dto;

/** Stand-in for the host network management system's API: one parameter of a sensor's definition. */
public class ProbingObjectParameterDefinitionDTO {

    private final String name;
    private final String type;
    private final String value;
    private final boolean required;

    public ProbingObjectParameterDefinitionDTO(String name, String type, String value, boolean required) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
