package com.veraxsystems.eNetworkManagementSystem.module;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;

import java.util.Collection;

/** Stand-in for the host network management system's API. */
public interface CounterTemplateProvider {

    Collection<CounterTemplateDTO> getCommonCounterTemplatesV2();

    Collection<CounterTemplateDTO> getDeviceCounterTemplatesV2();
}
