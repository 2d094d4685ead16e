package com.veraxsystems.eNetworkManagementSystem.core.dto;

/** Stand-in for the host network management system's API: a counter template, keeping the values it was made from in their order. */
public class CounterTemplateDTO {

    private final Object[] values;

    public CounterTemplateDTO(Object... values) {
        this.values = values;
    }

    public String getName() {
        return (String) values[0];
    }

    public String getUnit() {
        return (String) values[12];
    }

    public String getExpression() {
        return (String) values[14];
    }
}
