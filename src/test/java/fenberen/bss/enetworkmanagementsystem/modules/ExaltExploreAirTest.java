package fenberen.bss.enetworkmanagementsystem.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veraxsystems.eNetworkManagementSystem.core.counter.SnmpCounter;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.TimeoutException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxUnexpectedValueException;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InstalledFirmwareSensor;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InterfacesSensor;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.module.Plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.ExaltDiagnosticSensor;

/** Runs the module's jobs as the host stand-in joins them, against the snmpsim radio of stubs/with-device. */
class ExaltExploreAirTest {

    /**
     * The agent's UDP port: SNMP_PORT from the environment overrides 1161, and HostStart reads the
     * same variable, so both reach one agent.
     */
    private static final String PORT = System.getenv().getOrDefault("SNMP_PORT", "1161");
    /**
     * Entries of index, alarm name and a 0 or 1 flag, each ended by ";". It is passed as the
     * "diagnostics" parameter; with it the alarms radio's probe names Link Status Alarm and Local
     * Ethernet alarms, both flagged 0.
     */
    private static final String DIAGNOSTICS = "0|Link Status Alarm|0;1|Temperature Alarm|0;"
            + "2|Link security mismatch alarm|1;3|Local Ethernet alarms|0;4|Remote link Status Alarm|1;"
            + "5|Remote temperature Alarm|1;6|Remote link security mismatch alarm|1;7|Remote Ethernet alarms|1;";

    /**
     * An ICoreModule with no overrides; discovered instances must hand back this very object,
     * which is checked by identity.
     */
    private final ICoreModule core = new ICoreModule() { };
    private final ExaltExploreAir plugin = new ExaltExploreAir(core, null, null);

    /** A radio's SNMP credential values; "nobody" is a community that nothing serves. */
    private static Map<String, Object> credential(String community) {
        // A 200 ms timeout with no retries keeps the "nobody" cases short: a silent agent costs
        // one 200 ms wait per request.
        Map<String, Object> values = new HashMap<>();
        // The port goes in as text; SNMPCredentialData parses it with Integer.parseInt.
        values.put(SNMPCredentialData.PORT, PORT);
        values.put(SNMPCredentialData.COMMUNITY, community);
        values.put(SNMPCredentialData.TIMEOUT, "200");
        values.put(SNMPCredentialData.RETRIES, "0");
        return values;
    }

    private static DeviceDTO device(String community) {
        // The device's only credential is SNMP, so getDefaultCredentialByType(SNMP) finds it; a
        // device built without one gets null there.
        return new DeviceDTO("radio", "127.0.0.1", new CredentialDTO(CredentialType.SNMP, credential(community)));
    }

    private Object sensor(String name) {
        // Discovers a fresh instance on each call and looks the sensor up by its registered name;
        // an unregistered name gives null.
        return plugin.discoverDevice("127.0.0.1").getSensorManager().items.get(name);
    }

    private Float probe(String community, String diagnostics) throws Exception {
        // The credential values double as the sensor's parameters, with "diagnostics" added beside
        // them; a null value is stored as given.
        Map<String, Object> params = credential(community);
        params.put("diagnostics", diagnostics);
        // The Float result is the probe's time, which must be at least 1 for a radio that passes.
        return ((ExaltDiagnosticSensor) sensor(ExaltDiagnosticSensor.getName())).probe(device(community), 1L, params, 1000,
                false, false);
    }

    private static List<String> rows(Collection<Object> properties) {
        List<String> rows = new ArrayList<>();
        for (Object row : properties) {
            // Each row is an Object[] that may nest further arrays; deepToString flattens those
            // too, as in "[status, , local, [almNORMAL (0), ...]]". A row that is not an array
            // throws ClassCastException.
            rows.add(Arrays.deepToString((Object[]) row));
        }
        return rows;
    }

    @Test
    void discoveryGivesANewInstanceWithTheSameCoreAndItsSensors() {
        ExaltExploreAir discovered = plugin.discoverDevice("127.0.0.1");
        assertNotSame(plugin, discovered);
        assertSame(core, discovered.getCoreReference());
        assertEquals(plugin.getSensorManager().items.keySet(), discovered.getSensorManager().items.keySet());
        // Exactly one counter, the SNMP one.
        assertEquals(1, discovered.getCounterManager().items.size());
    }

    @Test
    void sensorsAndCountersAreRegisteredUnderTheirNamesAndCategories() {
        Plugin.Manager sensors = plugin.getSensorManager();
        // Compared as an ordered list, so the order of default categories matters.
        assertEquals(List.of("BASIC_SENSORS", "SNMP_SENSORS", "ADVANCED_SENSORS"), sensors.defaultCategories);
        assertTrue(sensors.items.get("IF_STATUS") instanceof InterfacesSensor);
        // IF_STATUS sits under RESOURCE_SENSORS, which is not one of the default categories.
        assertEquals("RESOURCE_SENSORS", sensors.categories.get("IF_STATUS"));
        assertTrue(sensors.items.get(ExaltDiagnosticSensor.getName()) instanceof ExaltDiagnosticSensor);
        assertEquals("MODULE_SPECIFIC_SENSORS", sensors.categories.get(ExaltDiagnosticSensor.getName()));
        assertTrue(sensors.items.get(InstalledFirmwareSensor.getName()) instanceof InstalledFirmwareSensor);
        assertEquals("ADVANCED_SENSORS", sensors.categories.get(InstalledFirmwareSensor.getName()));
        assertTrue(plugin.getCounterManager().items.get("SNMP") instanceof SnmpCounter);
        assertEquals("BASIC_COUNTERS", plugin.getCounterManager().categories.get("SNMP"));
    }

    @Test
    void devicePropertiesAreReadAndConverted() {
        // Rows come in this order: general info, local then remote status, local then remote
        // performance, then one ifc row per interface. %f gives six decimals, e.g. 0.0015 becomes
        // 0.001500. The lo interface has no physical address, so its cell is empty.
        List<String> expected = List.of(
                "[general, , info, [ExploreAir RC1100 microwave radio (snmpsim stand-in), 1 day, 0:00:00.00, radio-a,"
                        + " RC1100, SN000001, Link A, 2.1.4, 1.0.7, 5.8 GHz, 100 Mbps, Site A, radio-b, Site B]]",
                "[status, , local, [almNORMAL (0), almNORMAL (0), 45, 0, almNORMAL (0), greenON (255)]]",
                "[status, , remote, [almNORMAL (0), almNORMAL (0), 47, 0, almNORMAL (0), greenON (255)]]",
                "[localPerformance, , Current BER, " + String.format("%f", 0.000025) + "]",
                "[localPerformance, , Current RSL, -45 dBm]", "[localPerformance, , Min RSL, -48 dBm]",
                "[localPerformance, , Max RSL, -42 dBm]", "[localPerformance, , Error Duration, 3]",
                "[localPerformance, , Unavail Duration, 1]", "[localPerformance, , Sample Duration, 900]",
                "[localPerformance, , Maximum Tx Ethernet Throughput, 300]",
                "[localPerformance, , Active Tx Ethernet Throughput, 150]",
                "[localPerformance, , Minimum Tx Ethernet Throughput, 10]",
                "[localPerformance, , Maximum Rx Ethernet Throughput, 300]",
                "[localPerformance, , Active Rx Ethernet Throughput, 140]",
                "[localPerformance, , Minimum Rx Ethernet Throughput, 12]",
                "[remotePerformance, , Current BER, " + String.format("%f", 0.0015) + "]",
                "[remotePerformance, , Current RSL, -46 dBm]", "[remotePerformance, , Min RSL, -49 dBm]",
                "[remotePerformance, , Max RSL, -43 dBm]", "[remotePerformance, , Error Duration, 2]",
                "[remotePerformance, , UnavailDuration, 0]", "[remotePerformance, , Sample Duration, 900]",
                "[general, , ifc, [1, eth0, ethernetCsmacd, 00:19:a5:00:00:01, up, up]]",
                "[general, , ifc, [2, lo, softwareLoopback, , up, down]]");
        assertEquals(expected, rows(plugin.loadDevicePropertiesData(device("exploreair"))));
    }

    @Test
    void devicePropertiesWithoutCredentialOrAnswer() {
        // A device without a credential yields one error row of kind connection instead of
        // throwing.
        List<String> rows = rows(plugin.loadDevicePropertiesData(new DeviceDTO("radio", "127.0.0.1")));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("[error, , connection, "));
        // A silent agent yields no rows at all, not an error row.
        assertEquals(List.of(), rows(plugin.loadDevicePropertiesData(device("nobody"))));
    }

    @Test
    void alarmAndLedCodesAreNamed() {
        String[] alarms = {"almNORMAL (0)", "almMINOR (1)", "almMAJOR (2)", "almDisable (3)", "almNotAvailable (4)",
            "almClearChanel (5)", "almNonOccupant (6)", "unknown"};
        // Codes 0 to 6 are named; 7, one past the list, gives "unknown".
        for (int code = 0; code < alarms.length; code++) {
            assertEquals(alarms[code], ExaltExploreAir.convertAlarm(String.valueOf(code)));
        }
        // Pairs of input code and expected name; the LED codes are sparse, so an unlisted code
        // such as 1 gives "unknown".
        String[] leds = {"0", "ledOFF (0)", "85", "redSlowBlink (85)", "102", "yellowSlowBlink (102)", "119",
            "greenSlowBlink (119)", "153", "redFastBlink (153)", "170", "yellowFastBlink (170)", "187",
            "greenFastBlink (187)", "221", "redON (221)", "238", "yellowON (238)", "255", "greenON (255)", "1", "unknown"};
        for (int i = 0; i < leds.length; i += 2) {
            assertEquals(leds[i + 1], ExaltExploreAir.convertLedColor(leds[i]));
        }
    }

    @Test
    void counterTemplatesDescribeTheRadiosSnmpValues() {
        // Copied into a list so templates can be picked by position.
        List<CounterTemplateDTO> templates = new ArrayList<>(plugin.getDeviceCounterTemplatesV2());
        assertEquals(22, templates.size());
        // Template 13 is the Fahrenheit form of template 12: its expression appends "*9/5+32", so
        // a reading of 45 gives 45*9/5+32 = 113.
        CounterTemplateDTO fahrenheit = templates.get(13);
        assertEquals("Local Radio Temperature (\u00b0F)", fahrenheit.getName());
        assertEquals(templates.get(12).getExpression() + "*9/5+32", fahrenheit.getExpression());
        assertEquals("\u00b0F", fahrenheit.getUnit());
        // Both give null rather than empty values.
        assertNull(plugin.getCommonCounterTemplatesV2());
        assertNull(plugin.getMoSpecificData());
    }

    @Test
    void diagnosticDefinitionOffersTheAlarmsWithTheirDefaults() {
        ExaltDiagnosticSensor sensor = (ExaltDiagnosticSensor) sensor(ExaltDiagnosticSensor.getName());
        // The last argument true asks for parameters; false gives a definition whose parameters
        // are null.
        ProbingObjectDefinitionDTO definition = sensor.getDefinition("en", 1L, "127.0.0.1", true);
        assertEquals("Exalt Diagnostic Monitor", definition.getName());
        assertEquals("Exalt Diagnostic Monitor", definition.getType());
        assertEquals(CredentialType.SNMP, definition.getCredentialType());
        assertEquals(1, definition.getParameters().size());
        ProbingObjectParameterDefinitionDTO parameter = definition.getParameters().iterator().next();
        // Name, type and default are compared together, and the default must equal DIAGNOSTICS
        // exactly.
        assertEquals(List.of("diagnostics", "BooleanList", DIAGNOSTICS),
                List.of(parameter.getName(), parameter.getType(), parameter.getValue()));
        assertNull(sensor.getDefinition("en", 1L, "127.0.0.1", false).getParameters());
    }

    @Test
    void probeOfAHealthyRadioGivesItsTime() throws Exception {
        assertTrue(probe("exploreair", DIAGNOSTICS) >= 1);
    }

    @Test
    void probeNamesEachSelectedRaisedAlarm() throws Exception {
        // Each named alarm appears as "name - alarm value, ", trailing comma and space included.
        // An Ethernet entry shows an LED name such as redON (221) rather than an alarm code.
        String message = assertThrows(VxUnexpectedValueException.class, () -> probe("alarms", DIAGNOSTICS)).getMessage();
        assertEquals("Unexpected result for Exalt Diagnostic Monitor: Link Status Alarm - alarm almMAJOR (2), "
                + "Local Ethernet alarms - alarm redON (221), ", message);
        // Without a diagnostics parameter, the same radio passes.
        assertTrue(probe("alarms", null) >= 1);
        // A silent agent ends in the checked TimeoutException, not in VxUnexpectedValueException.
        assertThrows(TimeoutException.class, () -> probe("nobody", DIAGNOSTICS));
    }

    @Test
    void softwareSensorReadsFirmwareAndBootCode() {
        InstalledFirmwareSensor sensor = (InstalledFirmwareSensor) sensor(InstalledFirmwareSensor.getName());
        List<String> entries = new ArrayList<>();
        for (InstalledSoftwareEntryDTO entry : sensor.getInstalledSoftware(device("exploreair"))) {
            entries.add(entry.getSoftwareName() + "|" + entry.getSoftwareType() + "|" + entry.getSoftwareVersion());
        }
        // In both entries the version equals the last word of the name, e.g. "Boot code 1.0.7"
        // gives 1.0.7.
        assertEquals(List.of("Firmware 2.1.4|firmware|2.1.4", "Boot code 1.0.7|operating system|1.0.7"), entries);
        // The missing boot version fails the whole call rather than returning only the firmware
        // entry.
        assertEquals("Boot version cannot be obtained.", assertThrows(VxGeneralException.class,
                () -> sensor.getInstalledSoftware(device("alarms"))).getMessage());
    }

    @Test
    void snmpTableGivesOneRowPerEntryWithEmptyMissingCells() {
        // ifDescr, ifType and ifMtu of the IF-MIB ifTable; the second OID's leading dot is
        // accepted. No row has an ifMtu value, so each row keeps an empty cell in that place, and
        // rows come in index order.
        String[] columns = {"1.3.6.1.2.1.2.2.1.2", ".1.3.6.1.2.1.2.2.1.3", "1.3.6.1.2.1.2.2.1.4"};
        List<String> table = new ArrayList<>();
        // The target takes the form "udp:<address>/<port>", as the sensors build it.
        for (String[] row : ExaltExploreAir.getSnmpTable("udp:127.0.0.1/" + PORT,
                new SNMPCredentialData(credential("exploreair")), columns)) {
            table.add(Arrays.toString(row));
        }
        assertEquals(List.of("[eth0, 6, ]", "[lo, 24, ]"), table);
    }
}
