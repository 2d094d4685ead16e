package com.veraxsystems.eNetworkManagementSystem.probing.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.ConnectionException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.ParameterMismatchException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.TimeoutException;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

import java.io.IOException;
import java.util.Map;

import javax.mail.MessagingException;

/** Stand-in for the host network management system's API: a sensor that the host probes on a device. */
public interface SensorProbingModule {

    Map<String, Object> getParams(Long managedObjectId, Map<String, Object> queryContext);

    String validateParam(String paramName, Object paramValue);

    CredentialType getCredentialType();

    Float probe(DeviceDTO device, Long managedObjectId, Map<String, Object> params, Integer timeout,
            boolean discoveryLaunch, boolean acquireSingleSample)
            throws TimeoutException, IOException, ParameterMismatchException, MessagingException, ConnectionException;
}
