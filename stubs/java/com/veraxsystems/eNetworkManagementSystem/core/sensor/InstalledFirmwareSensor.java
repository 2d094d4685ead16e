package com.veraxsystems.eNetworkManagementSystem.core.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

import java.util.Collection;

import org.apache.log4j.Logger;

/** Stand-in for the host network management system's API: the base of a sensor that reads a device's installed
 * firmware over SNMP. */
public abstract class InstalledFirmwareSensor {

    protected final Logger logger = Logger.getLogger(getClass());
    protected String firmwareOid;

    public static String getName() {
        return "Installed Firmware";
    }

    /** How the host runs the sensor on a device. */
    public Collection<InstalledSoftwareEntryDTO> getInstalledSoftware(DeviceDTO device) {
        SNMPCredentialData cd = new SNMPCredentialData(device.getDefaultCredentialByType(CredentialType.SNMP));
        return getInstalledSoftwareEntries("udp:" + device.getAddress() + "/" + cd.snmpPort, cd);
    }

    protected abstract Collection<InstalledSoftwareEntryDTO> getInstalledSoftwareEntries(String snmpTarget,
            SNMPCredentialData cd);

    /** The version is the text after the last space of the entry's name. */
    protected void processEntryVersion(InstalledSoftwareEntryDTO entry) {
        String name = entry.getSoftwareName();
        entry.setSoftwareVersion(name.substring(name.lastIndexOf(' ') + 1));
    }
}
