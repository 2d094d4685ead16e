/*
 * Reports the firmware and boot code versions of an Exalt device as installed-software entries for
 * the inherited InstalledFirmwareSensor flow. The constructor fills the inherited firmwareOid.
 * getInstalledSoftwareEntries makes one SNMP get for it and one for BOOT_OID, and builds a
 * "firmware" entry and an "operating system" entry from the raw strings.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InstalledFirmwareSensor;

import java.util.ArrayList;
import java.util.Collection;

public class ExaltSoftwareSensor extends InstalledFirmwareSensor {
	
	private static final String BOOT_OID = "1.3.6.1.4.1.25651.1.2.1.6.0";
	
	public ExaltSoftwareSensor(){
		firmwareOid = "1.3.6.1.4.1.25651.1.2.1.5.0";
	}

	@Override
    protected Collection<InstalledSoftwareEntryDTO> getInstalledSoftwareEntries(String snmpTarget, SNMPCredentialData cd) {
        Collection<InstalledSoftwareEntryDTO> result = new ArrayList<InstalledSoftwareEntryDTO>();

        if (firmwareOid != null) {

            // Both values are fetched before either is checked, so the boot query is sent even
            // when the firmware value is missing.
            String firmwareValue = SNMPClient.getValue(snmpTarget, cd, firmwareOid);
            String bootValue = SNMPClient.getValue(snmpTarget, cd, BOOT_OID);

            // A null value or the SNMP markers noSuchObject or noSuchInstance count as missing; a
            // missing firmware value aborts before any entry is built.
            if (firmwareValue == null || firmwareValue.equals("noSuchObject") || firmwareValue.equals("noSuchInstance")) {
                throw new VxGeneralException("Firmware version cannot be obtained.");
            }
            
            InstalledSoftwareEntryDTO entry = new InstalledSoftwareEntryDTO();
            // The raw SNMP string is embedded in the name, e.g. "Firmware " followed by the
            // returned text; the inherited processEntryVersion then handles the entry.
            entry.setSoftwareName(String.format("Firmware %s", firmwareValue));
            entry.setSoftwareType("firmware");
            processEntryVersion(entry);
            result.add(entry);
            
            // This throw comes after the firmware entry was added, but the local list is never
            // returned, so the caller gets the exception instead of a partial list.
            if (bootValue == null || bootValue.equals("noSuchObject") || bootValue.equals("noSuchInstance")) {
                throw new VxGeneralException("Boot version cannot be obtained.");
            }
            entry = new InstalledSoftwareEntryDTO();
            entry.setSoftwareName(String.format("Boot code %s", bootValue));
            entry.setSoftwareType("operating system");
            processEntryVersion(entry);
            result.add(entry);

        } else
        {
            logger.error("Firmware oid does not set. Getting firmware skipped.");
        }

        return result;
	}

}
