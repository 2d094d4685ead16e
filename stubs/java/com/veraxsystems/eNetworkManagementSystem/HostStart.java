/*
 * Runs the module as a host would and prints each result. It reads the radio's sysObjectID and
 * stops unless a row of getOidMapping has that OID in column 2, either exactly or as a prefix
 * ending in "*". Otherwise it discovers the device and prints its properties and counter
 * templates. It then runs the diagnostic probe with the sensor's default parameter and lists the
 * installed software, catching failures of those two so the run still ends with pluginFinalize.
 */
package com.veraxsystems.eNetworkManagementSystem;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InstalledFirmwareSensor;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;

import fenberen.bss.enetworkmanagementsystem.modules.ExaltExploreAir;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.ExaltDiagnosticSensor;

/**
 * Does the host's part and no more: loads the module and runs each of its jobs against a radio.
 * Arguments: [address [port [community]]], by default the stubs' healthy radio on this machine.
 */
public class HostStart {

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        String port = args.length > 1 ? args[1] : System.getenv().getOrDefault("SNMP_PORT", "1161");
        String community = args.length > 2 ? args[2] : "exploreair";

        System.out.println("pluginInitialize: " + ExaltExploreAir.pluginInitialize());
        ExaltExploreAir plugin = new ExaltExploreAir(new ICoreModule() { }, null, null);
        System.out.println("plug-in: " + plugin.getPluginName() + ", device type " + plugin.getDeviceType()
                + ", class " + plugin.getDeviceClass() + ", jar " + plugin.getJarFile());

        Map<String, Object> values = Map.of(SNMPCredentialData.PORT, port, SNMPCredentialData.COMMUNITY, community);
        CredentialDTO credential = new CredentialDTO(CredentialType.SNMP, values);
        DeviceDTO device = new DeviceDTO("radio", address, credential);
        String objectId = SNMPClient.getValue("udp:" + address + "/" + port, new SNMPCredentialData(credential),
                "1.3.6.1.2.1.1.2.0");
        String[] mapping = null;
        for (String[] row : plugin.getOidMapping()) {
            String oid = row[2];
            if (mapping == null && objectId != null && (oid.equals(objectId)
                    || oid.endsWith("*") && objectId.startsWith(oid.substring(0, oid.length() - 1)))) {
                mapping = row;
            }
        }
        System.out.println("sysObjectID " + objectId + ": " + (mapping == null ? "no mapping" : Arrays.toString(mapping)));
        if (mapping == null) {
            return;
        }

        ExaltExploreAir discovered = plugin.discoverDevice(address);
        for (Object row : discovered.loadDevicePropertiesData(device)) {
            System.out.println("property " + Arrays.deepToString((Object[]) row));
        }
        for (CounterTemplateDTO template : discovered.getDeviceCounterTemplatesV2()) {
            System.out.println("counter " + template.getName() + " [" + template.getUnit() + "] " + template.getExpression());
        }

        ExaltDiagnosticSensor diagnostic = (ExaltDiagnosticSensor) discovered.getSensorManager().items
                .get(ExaltDiagnosticSensor.getName());
        String diagnostics = diagnostic.getDefinition("en", 1L, address, true).getParameters().iterator().next().getValue();
        System.out.println("diagnostics default: " + diagnostics);
        Map<String, Object> params = new HashMap<>(values);
        params.put("diagnostics", diagnostics);
        try {
            System.out.println("probe: " + diagnostic.probe(device, 1L, params, 5000, false, false) + " ms");
        } catch (Exception e) {
            System.out.println("probe: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        InstalledFirmwareSensor software = (InstalledFirmwareSensor) discovered.getSensorManager().items
                .get(InstalledFirmwareSensor.getName());
        try {
            for (InstalledSoftwareEntryDTO entry : software.getInstalledSoftware(device)) {
                System.out.println("software " + entry.getSoftwareName() + " (" + entry.getSoftwareType() + ") version "
                        + entry.getSoftwareVersion());
            }
        } catch (RuntimeException e) {
            System.out.println("software: " + e.getMessage());
        }
        System.out.println("pluginFinalize: " + ExaltExploreAir.pluginFinalize());
    }
}
