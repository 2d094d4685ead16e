/*
 * Plugin that models a family of microwave radio devices for the management platform: construction
 * registers its sensors and one SNMP counter type, getOidMapping supplies device-type rows, and
 * getDeviceCounterTemplatesV2 supplies SNMP counter templates. loadDevicePropertiesData builds an
 * SNMP target from the device's default SNMP credential and address, then runs loadGeneral,
 * loadPerformance and loadInterface in that order. All three append rows to one shared list
 * through the saveAttribute overloads, so row order follows call order. Each SNMP group sits in
 * its own try block, so a failing group is logged and the groups after it still run.
 */
package fenberen.bss.enetworkmanagementsystem.modules;

import com.veraxsystems.eNetworkManagementSystem.core.counter.SnmpCounter;
import com.veraxsystems.eNetworkManagementSystem.core.counter.common.CounterHelper;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InterfacesSensor;
import com.veraxsystems.eNetworkManagementSystem.core.utils.SNMPInterfaceMapper;
import com.veraxsystems.eNetworkManagementSystem.enums.CounterCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.CounterTypeEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorTypeEnum;
import com.veraxsystems.eNetworkManagementSystem.module.CounterTemplateProvider;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.module.IPluginDevice;
import com.veraxsystems.eNetworkManagementSystem.module.MoSpecificDataAware;
import com.veraxsystems.eNetworkManagementSystem.module.OIDMapperAware;
import com.veraxsystems.eNetworkManagementSystem.module.Plugin;
import com.veraxsystems.eNetworkManagementSystem.utils.RawSqlSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.ExaltDiagnosticSensor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.ExaltSoftwareSensor;

/**
 * Both constructors call initializeSensors and then initializeCounters, so every instance,
 * including the one returned by discoverDevice, gets its own sensor and counter registration; the
 * static helpers below share only the static mapper and the constant tables.
 */
@RawSqlSupport(MySQL = true, Oracle = true)
public class ExaltExploreAir extends Plugin implements OIDMapperAware, MoSpecificDataAware, IPluginDevice, CounterTemplateProvider {

    private static final long serialVersionUID = 0L;
    private static final Logger logger = Logger.getLogger(ExaltExploreAir.class);
    /**
     * MODULE_CLASS is returned by getDeviceClass, while MODULE_CLASS_NAME is the simple class name
     * used as the device type and as the stem of the asset file names passed to Plugin.
     */
    public static final String MODULE_CLASS = ExaltExploreAir.class.getName();
    public static final String MODULE_CLASS_NAME = ExaltExploreAir.class.getSimpleName();
    public static final String MODULE_FILE = "exalt-exploreair-module.jar";
    public static final String MODULE_NAME = "Exalt ExploreAir";
    public static final String MODULE_DESCRIPTION = "Exalt ExploreAir Microwave Radio Systems";
    /**
     * Local alarm OIDs read by loadGeneral; in its local status query the link, temperature and
     * security entries sit at array indexes 0, 1 and 4 and go through convertAlarm, while the
     * Ethernet entry at index 5 goes through convertLedColor.
     */
    public static final String LINK_STATUS_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.3.1.1.0";
    public static final String TEMPERATURE_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.3.1.2.0";
    public static final String LINK_SECURITY_MISMATCH_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.3.1.9.0";
    public static final String LOCAL_ETHERNET_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.3.3.1.0";

    /**
     * Remote counterparts of the local alarm OIDs, placed at the same array positions in the
     * remote status query so the same index-based conversions apply.
     */
    public static final String REMOTE_LINK_STATUS_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.4.1.1.0";
    public static final String REMOTE_TEMPERATURE_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.4.1.2.0";
    public static final String REMOTE_LINK_SECURITY_MISMATCH_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.4.1.9.0";
    public static final String REMOTE_ETHERNET_ALARM = "1.3.6.1.4.1.25651.1.2.4.2.4.3.1.0";

    /**
     * Raw BER readings are divided by this before display; a raw "2500" becomes 2500 / 1000000 =
     * 0.0025, which "%f" prints as "0.002500" (the decimal separator follows the default locale).
     */
    public static final int BER_PARAMETER_DIVIDER = 1000000;

    /**
     * Category placed in the fourth column of every row of defaultOidMapping.
     */
    public static final String DEFAULT_CATEGORY = "Microwave";

    /**
     * Each row holds an id, a display name, an OID pattern and a category; the second pattern ends
     * in "*". getOidMapping hands out this array itself rather than a copy, so any edit by a
     * caller changes the mapping for all instances.
     */
    protected static String[][] defaultOidMapping = {
        {"1", "ExploreAir RC1100", "1.3.6.1.4.1.25651.1.2", DEFAULT_CATEGORY}, {"2", "ExploreAir", "1.3.6.1.4.1.25651.1.*", DEFAULT_CATEGORY}};

    // SNMP interface mapper for mapping operStatus, adminStatus and interface type
    private static SNMPInterfaceMapper snmpInterfaceMapper = new SNMPInterfaceMapper();

    /**
     * Relies on Plugin's no-argument constructor for the base state, then fills the inherited
     * sensorManager and counterManager the same way as the other constructor.
     */
    public ExaltExploreAir() {

        initializeSensors();
        initializeCounters();
    }

    /**
     * Passes the module name, description and asset names derived from the simple class name to
     * Plugin, for example "ExaltExploreAirPlugin.swf" and "ExaltExploreAir-small.png", along with
     * the core reference, then registers sensors and counters.
     */
    public ExaltExploreAir(ICoreModule coreReference,
            Class localActionResponseDTO,
            Class deviceDTO) {

        super(MODULE_NAME,
                MODULE_DESCRIPTION,
                MODULE_CLASS_NAME + "Plugin.swf",
                MODULE_CLASS_NAME + "PluginLocale.swf",
                MODULE_CLASS_NAME + ".png",
                MODULE_CLASS_NAME + "-small.png",
                coreReference);

        initializeSensors();
        initializeCounters();
    }

    /**
     * Static lifecycle hooks that perform no setup or teardown and report success.
     */
    public static boolean pluginInitialize() {

        return true;
    }

    public static boolean pluginFinalize() {

        return true;
    }

    /**
     * Returns the fully qualified class name, whereas getDeviceType returns only the simple name.
     */
    public String getDeviceClass() {

        return MODULE_CLASS;
    }

    /**
     * Get default device type (devtype)
     *
     * @return module type name
     */
    @Override
    public String getDeviceType() {

        return MODULE_CLASS_NAME;
    }

    @Override
    public String getJarFile() {

        return MODULE_FILE;
    }

    /**
     * Returns the shared static table, not a per-instance copy.
     */
    @Override
    public String[][] getOidMapping() {

        return defaultOidMapping;
    }

    /**
     * Return instance from autodiscovery.
     *
     * @param ipAddress module ip address
     * @return ExaltExploreAir instance
     */
    @Override
    public ExaltExploreAir discoverDevice(String ipAddress) {

        // Builds a new plugin instance bound to this instance's core reference; the DTO class
        // arguments are passed as null, and the new instance registers its own sensors and
        // counters in its constructor.
        return new ExaltExploreAir(getCoreReference(), null, null);
    }

    /**
     * Registration order: basic and SNMP defaults, the interface status sensor under the resource
     * category, advanced defaults, then the two module sensors, each keyed by its static
     * getName().
     */
    @Override
    public void initializeSensors() {

        logger.info("Sensor initialization for: " + getPluginName());

        sensorManager.addDefaultSensors(SensorCategoryEnum.BASIC_SENSORS.getToken());
        sensorManager.addDefaultSensors(SensorCategoryEnum.SNMP_SENSORS.getToken());
        sensorManager.add(SensorCategoryEnum.RESOURCE_SENSORS.getToken(), new InterfacesSensor(), SensorTypeEnum.IF_STATUS.getToken());
        sensorManager.addDefaultSensors(SensorCategoryEnum.ADVANCED_SENSORS.getToken());
        sensorManager.add(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), new ExaltDiagnosticSensor(), ExaltDiagnosticSensor.getName());
        // The software sensor is added to the advanced category after that category's defaults, so
        // it sits next to them rather than under the module-specific category.
        sensorManager.add(SensorCategoryEnum.ADVANCED_SENSORS.getToken(), new ExaltSoftwareSensor(), ExaltSoftwareSensor.getName());

        logger.info("Sensor initialization for: " + getPluginName() + " done.");
    }

    @Override
    public void initializeCounters() {

        logger.info("Counter initialization for: " + getPluginName());

        // Only one counter type is registered, SNMP under the basic category.
        counterManager.add(CounterCategoryEnum.BASIC_COUNTERS.getToken(), new SnmpCounter(), CounterTypeEnum.SNMP.getToken());

        logger.info("Counter initialization for: " + getPluginName() + " done.");
    }

    /**
     * Collects display rows for a device; the argument must be a DeviceDTO. A wrong type or a null
     * device fails before any SNMP call, and the catch below then adds a single error row. The
     * list is returned in every case, holding whatever rows were added before a failure.
     */
    @Override
    public Collection<Object> loadDevicePropertiesData(Object device) {

        logger.info("Load ExaltExploreAir module properties Data");
        //values used for plugin properties
        ArrayList<Object> pluginProperties = new ArrayList<>();
        
        // This outer handler only sees failures from the cast, credential lookup and target
        // building, because each load method catches its own errors.
        try {
            //loading the plugin properties
            DeviceDTO deviceDTO = (DeviceDTO) device;
            
            //define credential type
            CredentialDTO deviceCredential = deviceDTO.getDefaultCredentialByType(CredentialType.SNMP);
            // The target combines the device address and the credential's snmpPort in the
            // "udp:address/port" form, so an address A with port 161 gives "udp:A/161"; the same
            // target and credential are reused for every query below.
            SNMPCredentialData credential = new SNMPCredentialData(deviceCredential);
            //define device address
            String deviceAddress = deviceDTO.getAddress();
            //define snmp target
            String snmpTarget = "udp:" + deviceAddress + "/" + credential.snmpPort;

            //load general information about device
            loadGeneral(pluginProperties, snmpTarget, credential);

            //load performance information
            loadPerformance(pluginProperties, snmpTarget, credential);

            //load Interface information
            loadInterface(pluginProperties, snmpTarget, credential);


        } catch (Throwable t) {

            logger.error("Load NeraEvolution properties error: " + t.getMessage());
            // Error row of type "error", empty subtype, name "connection"; the value is the
            // exception message, which may be null.
            saveAttribute("error", "connection", t.getMessage(), pluginProperties);
        }

        logger.info("Load ExaltExploreAir module properties - DONE");
        return pluginProperties;
    }

    /**
     * Load general data type properties
     *
     * @param pluginProperties
     * @param snmpTarget
     * @param cd
     */
    private static void loadGeneral(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {
        
        // The first three OIDs are the standard MIB-2 sysDescr, sysUpTime and sysName; the
        // remaining entries are vendor leafs. The values are stored as one array row in request
        // order, so a consumer reads them by position, and inserting or reordering OIDs shifts
        // every later field.
        try {
            //loading general device properties
            String[] generalOids = {
                "1.3.6.1.2.1.1.1.0",
                "1.3.6.1.2.1.1.3.0",
                "1.3.6.1.2.1.1.5.0",
                "1.3.6.1.4.1.25651.1.2.1.2.0",
                "1.3.6.1.4.1.25651.1.2.1.3.0",
                "1.3.6.1.4.1.25651.1.2.1.4.0",
                "1.3.6.1.4.1.25651.1.2.1.5.0",
                "1.3.6.1.4.1.25651.1.2.1.6.0",
                "1.3.6.1.4.1.25651.1.2.1.12.0",
                "1.3.6.1.4.1.25651.1.2.1.13.0",
                "1.3.6.1.4.1.25651.1.2.1.15.0",
                "1.3.6.1.4.1.25651.1.2.2.3.1.0",
                ".1.3.6.1.4.1.25651.1.2.2.3.2.0"
            };

            // A null result adds no "general"/"info" row; an exception is logged and the status
            // blocks below still run.
            String generalValues[] = SNMPClient.getValues(snmpTarget, cd, generalOids, null);

            if (generalValues != null) {

                saveAttribute("general", "info", generalValues, pluginProperties);
            }

        } catch (Throwable t) {

            logger.error("Error when loading general properties: " + t.getMessage());
        }
        
        // The numbered notes on the OIDs count from 1, so entry "5" is array index 4. Entries 3
        // and 4 (indexes 2 and 3) are stored raw, without conversion.
        try {
            //loading local radio status properties
            String[] stateOids = {
                LINK_STATUS_ALARM, //1
                TEMPERATURE_ALARM, //2
                "1.3.6.1.4.1.25651.1.2.4.2.3.1.3.0", //3
                "1.3.6.1.4.1.25651.1.2.4.2.3.1.4.0", //4
                LINK_SECURITY_MISMATCH_ALARM, //5
                LOCAL_ETHERNET_ALARM //6		
            };

            String stateValues[] = SNMPClient.getValues(snmpTarget, cd, stateOids, null);

            // Both converters call equals on their argument, so a null element throws a
            // NullPointerException that is caught below; the whole local status row is then
            // dropped, not just that field.
            if (stateValues != null) {
                
                // mapping Link status, Temperature and link security
                stateValues[0] = convertAlarm(stateValues[0]);
                stateValues[1] = convertAlarm(stateValues[1]);
                stateValues[4] = convertAlarm(stateValues[4]);

                // mapping LED color
                stateValues[5] = convertLedColor(stateValues[5]);

                // Stored as one array row of type "status", subtype empty, name "local", keeping
                // the six-position layout of stateOids.
                saveAttribute("status", "local", stateValues, pluginProperties);
            }

        } catch (Throwable t) {

            logger.error("Error when loading local radio status properties: " + t.getMessage());
        }
        
        // Same layout and conversions as the local block, stored under the name "remote"; it runs
        // even when the local block failed.
        try {
            //loading remote radio status properties
            String[] stateOids = {
                REMOTE_LINK_STATUS_ALARM, //1
                REMOTE_TEMPERATURE_ALARM, //2
                "1.3.6.1.4.1.25651.1.2.4.2.4.1.3.0", //3
                "1.3.6.1.4.1.25651.1.2.4.2.4.1.4.0", //4 
                REMOTE_LINK_SECURITY_MISMATCH_ALARM, //5
                REMOTE_ETHERNET_ALARM // 6		
            };

            String stateValues[] = SNMPClient.getValues(snmpTarget, cd, stateOids, null);
            if (stateValues != null) {
                
                // mapping Link status, Temperature and link security
                stateValues[0] = convertAlarm(stateValues[0]);
                stateValues[1] = convertAlarm(stateValues[1]);
                stateValues[4] = convertAlarm(stateValues[4]);

                // mapping LED color
                stateValues[5] = convertLedColor(stateValues[5]);

                saveAttribute("status", "remote", stateValues, pluginProperties);
            }

        } catch (Throwable t) {

            logger.error("Error when loading remote radio status properties: " + t.getMessage());
        }
    }

    /**
     * Converts alarm value to String
     *
     * @param param to convert
     * @return Alarm as String
     */
    public static String convertAlarm(String param) {

        // Matches exact decimal text only, so "2" gives "almMAJOR (2)" while "02" or " 2" gives
        // "unknown". The raw code stays in parentheses so the original value can still be seen. A
        // null argument throws a NullPointerException rather than returning "unknown".
        String result = "unknown";
        if (param.equals("0")) {
            result = "almNORMAL (0)";
        } else if (param.equals("1")) {
            result = "almMINOR (1)";
        } else if (param.equals("2")) {
            result = "almMAJOR (2)";
        } else if (param.equals("3")) {
            result = "almDisable (3)";
        } else if (param.equals("4")) {
            result = "almNotAvailable (4)";
        } else if (param.equals("5")) {
            result = "almClearChanel (5)";
        } else if (param.equals("6")) {
            result = "almNonOccupant (6)";
        }

        return result;
    }

    /**
     * Converts led color param to String
     *
     * @param param to convert
     * @return Converted Led color
     */
    public static String convertLedColor(String param) {

        // Exact text match over a fixed set of codes: "119" gives "greenSlowBlink (119)", and any
        // code not listed, such as "100", gives "unknown". A null argument throws a
        // NullPointerException.
        String result = "unknown";
        if (param.equals("0")) {
            result = "ledOFF (0)";
        } else if (param.equals("85")) {
            result = "redSlowBlink (85)";
        } else if (param.equals("102")) {
            result = "yellowSlowBlink (102)";
        } else if (param.equals("119")) {
            result = "greenSlowBlink (119)";
        } else if (param.equals("153")) {
            result = "redFastBlink (153)";
        } else if (param.equals("170")) {
            result = "yellowFastBlink (170)";
        } else if (param.equals("187")) {
            result = "greenFastBlink (187)";
        } else if (param.equals("221")) {
            result = "redON (221)";
        } else if (param.equals("238")) {
            result = "yellowON (238)";
        } else if (param.equals("255")) {
            result = "greenON (255)";
        }

        return result;
    }

    /**
     * Load performance data type
     *
     * @param pluginProperties
     * @param snmpTarget
     * @param cd
     */
    private static void loadPerformance(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {

        // Unlike loadGeneral, each value here becomes its own row with an empty subtype. Indexes
        // map as follows: 0 BER, 1 current RSL, 2 and 3 durations, 4 and 5 min/max RSL, 6 sample
        // duration, 7 to 12 throughput. If the returned array is shorter than the OID list, the
        // index exception is caught below and rows already added stay in the list.
        try {
            //loading local performance properties
            String[] perfOids = {
                ".1.3.6.1.4.1.25651.1.2.4.3.1.1.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.3.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.6.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.8.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.9.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.12.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.15.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.106.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.107.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.108.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.109.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.110.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.1.111.0",};

            String perfValues[] = SNMPClient.getValues(snmpTarget, cd, perfOids, null);

            if (perfValues != null) {
                // BER has three outcomes: null is stored as a null value, non-numeric text is
                // stored raw and the parse error is logged, and a number is scaled by
                // BER_PARAMETER_DIVIDER and formatted with "%f".
                if (perfValues[0] != null) {
                    try {
                        Double doubleLocalBer = Double.parseDouble(perfValues[0]);
                        doubleLocalBer = doubleLocalBer / BER_PARAMETER_DIVIDER;
                        saveAttribute("localPerformance", "Current BER", String.format("%f", doubleLocalBer), pluginProperties);
                    } catch (NumberFormatException nfe) {
                        saveAttribute("localPerformance", "Current BER", perfValues[0], pluginProperties);
                        logger.error("NFE while parsing local BER", nfe);
                    }
                } else {
                    saveAttribute("localPerformance", "Current BER", perfValues[0], pluginProperties);
                }
                // String concatenation turns a missing reading into the text "null dBm" instead of
                // failing.
                saveAttribute("localPerformance", "Current RSL", perfValues[1] + " dBm", pluginProperties);
                saveAttribute("localPerformance", "Min RSL", perfValues[4] + " dBm", pluginProperties);
                saveAttribute("localPerformance", "Max RSL", perfValues[5] + " dBm", pluginProperties);
                saveAttribute("localPerformance", "Error Duration", perfValues[2], pluginProperties);
                saveAttribute("localPerformance", "Unavail Duration", perfValues[3], pluginProperties);
                saveAttribute("localPerformance", "Sample Duration", perfValues[6], pluginProperties);
                saveAttribute("localPerformance", "Maximum Tx Ethernet Throughput", perfValues[7], pluginProperties);
                saveAttribute("localPerformance", "Active Tx Ethernet Throughput", perfValues[8], pluginProperties);
                saveAttribute("localPerformance", "Minimum Tx Ethernet Throughput", perfValues[9], pluginProperties);
                saveAttribute("localPerformance", "Maximum Rx Ethernet Throughput", perfValues[10], pluginProperties);
                saveAttribute("localPerformance", "Active Rx Ethernet Throughput", perfValues[11], pluginProperties);
                saveAttribute("localPerformance", "Minimum Rx Ethernet Throughput", perfValues[12], pluginProperties);
            }

        } catch (Throwable t) {

            logger.error("Error when loading local performance properties: " + t.getMessage());
        }
        
        // The remote query carries only the first seven local columns, with no throughput, so it
        // reads indexes 0 to 6 in the same positions as the local block.
        try {
            //loading remote performance properties
            String[] perfOids = {
                ".1.3.6.1.4.1.25651.1.2.4.3.2.1.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.2.3.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.2.6.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.2.8.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.2.9.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.2.12.0",
                ".1.3.6.1.4.1.25651.1.2.4.3.2.15.0",};

            String perfValues[] = SNMPClient.getValues(snmpTarget, cd, perfOids, null);

            if (perfValues != null) {
                
                // Same three BER outcomes as the local block, stored under "remotePerformance".
                if (perfValues[0] != null) {
                    try {
                        Double doubleRemoteBer = Double.parseDouble(perfValues[0]);
                        doubleRemoteBer = doubleRemoteBer / BER_PARAMETER_DIVIDER;
                        saveAttribute("remotePerformance", "Current BER", String.format("%f", doubleRemoteBer), pluginProperties);
                    } catch (NumberFormatException nfe) {
                        saveAttribute("remotePerformance", "Current BER", perfValues[0], pluginProperties);
                        logger.error("NFE while parsing remote BER", nfe);
                    }
                } else {
                    saveAttribute("remotePerformance", "Current BER", perfValues[0], pluginProperties);
                }
                saveAttribute("remotePerformance", "Current RSL", perfValues[1] + " dBm", pluginProperties);
                saveAttribute("remotePerformance", "Min RSL", perfValues[4] + " dBm", pluginProperties);
                saveAttribute("remotePerformance", "Max RSL", perfValues[5] + " dBm", pluginProperties);
                saveAttribute("remotePerformance", "Error Duration", perfValues[2], pluginProperties);
                saveAttribute("remotePerformance", "UnavailDuration", perfValues[3], pluginProperties);
                saveAttribute("remotePerformance", "Sample Duration", perfValues[6], pluginProperties);
            }

        } catch (Throwable t) {

            logger.error("Error when loading remote performance properties: " + t.getMessage());
        }
    }

    /**
     * Load interface data from MIB-2
     * see also SNMPInterfaceMapper
     *
     * @param pluginProperties
     * @param snmpTarget
     * @param cd
     */
    private static void loadInterface(ArrayList<Object> pluginProperties, String snmpTarget, SNMPCredentialData cd) {

        // Walks the standard MIB-2 interfaces table entry; the returned map is keyed by full
        // column OID plus instance suffix. A null or empty map yields no index, so no interface
        // rows are added.
        try {
            //loading device interface properties from MIB-2
            Map<String, String> interfaces = SNMPClient.getTree(snmpTarget, cd, "1.3.6.1.2.1.2.2.1");

            List<String> interfaceIndexes = extractIndexList(interfaces);

            // Rows follow the key order of the returned map, one "general"/"ifc" row per
            // interface.
            for (String interfaceIndex : interfaceIndexes) {

                // A fresh array per interface matters, because the array overload stores the
                // reference itself, and a reused array would make every row show the last
                // interface.
                String[] interfaceData = new String[6];
                // Keys are the column OID plus the index, so index "3" reads the description from
                // "1.3.6.1.2.1.2.2.1.2.3"; a column the device does not return comes back as null
                // before mapping.
                interfaceData[0] = interfaces.get(String.format("%s.%s", "1.3.6.1.2.1.2.2.1.1", interfaceIndex)); // Index
                interfaceData[1] = interfaces.get(String.format("%s.%s", "1.3.6.1.2.1.2.2.1.2", interfaceIndex)); // Description
                interfaceData[2] = interfaces.get(String.format("%s.%s", "1.3.6.1.2.1.2.2.1.3", interfaceIndex)); // Type
                // Type, admin status and oper status are passed through the shared mapper,
                // replacing the raw value in the same slot.
                interfaceData[2] = snmpInterfaceMapper.getInterfaceType(interfaceData[2]);
                interfaceData[3] = interfaces.get(String.format("%s.%s", "1.3.6.1.2.1.2.2.1.6", interfaceIndex)); // Physical address
                interfaceData[4] = interfaces.get(String.format("%s.%s", "1.3.6.1.2.1.2.2.1.7", interfaceIndex)); // Administration status
                interfaceData[4] = snmpInterfaceMapper.getAdminStatus(interfaceData[4]);
                interfaceData[5] = interfaces.get(String.format("%s.%s", "1.3.6.1.2.1.2.2.1.8", interfaceIndex)); // Operation status
                interfaceData[5] = snmpInterfaceMapper.getOperStatus(interfaceData[5]);

                saveAttribute("general", "ifc", interfaceData, pluginProperties);
            }

        } catch (Throwable t) {

            logger.error("Error when loading interface properties: " + t.getMessage());
        }
    }

    /**
     * Extracts list of interface indexes. Used in loadInterface
     *
     * @param interfaces Map of all device interfaces
     * @return list of interface indexes
     */
    private static List<String> extractIndexList(Map<String, String> interfaces) {

        // Collects the values of the ifIndex column; in MIB-2 these equal the row suffixes, which
        // is why loadInterface can append them to column OIDs. The trailing dot in the prefix
        // matters: without it, "1.3.6.1.2.1.2.2.1.1" would also match keys of column 10 and above,
        // such as "1.3.6.1.2.1.2.2.1.10.3".
        List<String> entryIndexList = new ArrayList<>();
        if (interfaces != null && !interfaces.isEmpty()) {

            for (String entryKey : interfaces.keySet()) {
                if (entryKey.startsWith(String.format("%s.", "1.3.6.1.2.1.2.2.1.1"))) {

                    entryIndexList.add(interfaces.get(entryKey));
                }
            }
        }
        return entryIndexList;
    }

    /**
     * Get snmp table from device
     *
     * @param target snmp target
     * @param cd credential data
     * @param oids to get
     * @return collection of snmp table
     */
    protected static Collection<String[]> getSnmpTable(String target, SNMPCredentialData cd, String[] oids) {

        // Turns the table from SNMPClient.getTable into one String array per row key, aligned with
        // the oids argument. It has no try block, so SNMP or cast failures reach the caller.
        Collection<String[]> result = new ArrayList<>();

        Map values = SNMPClient.getTable(target, cd, oids, null, null, false);

        if (values != null && !values.isEmpty()) {

            Iterator<String> keyValues = values.keySet().iterator();

            while (keyValues.hasNext()) {

                String key = keyValues.next();
                // Each row value is taken to be a HashMap from column keys to String values; any
                // other type throws a ClassCastException.
                HashMap entities = (HashMap) values.get(key);

                String obj[] = new String[oids.length];
                // empty strings instead of null for missing table values

                for (int i = 0; i < obj.length; i++) {
                    // Every slot starts as "", so a column with no matching entity comes out as an
                    // empty string, never null.
                    obj[i] = "";
                }

                for (int i = 0; i < oids.length; i++) {

                    String entityValue = "";
                    // A column matches when the requested OID joined with the row key contains the
                    // entity key followed by a dot. If several entity keys match, the last one in
                    // the map's iteration order wins.
                    String oidKey = oids[i] + key;
                    for (Object entity : entities.keySet()) {
                        String entityKey = (String) entity;
                        if (oidKey.contains(entityKey + '.')) {
                            entityValue = (String) entities.get(entityKey);
                        }
                    }

                    obj[i] = entityValue;
                }
                result.add(obj);

            }

        }

        return result;

    }

    @Override
    public Collection<CounterTemplateDTO> getCommonCounterTemplatesV2() {

        // No common or managed-object-specific templates are provided; callers receive null, not
        // an empty collection.
        return null;
    }

    @Override
    public Collection<ManagedObjectSpecificDataDTO> getMoSpecificData() {

        return null;
    }

    /**
     * Builds a new list on each call: 14 local and 8 remote templates. Every template passes 5 *
     * 60 * 1000 = 300000 as the same positional argument. The local OIDs match those read by
     * loadPerformance, except that the two duration counters use leafs 5 and 7 where the
     * properties use 6 and 8.
     */
    @Override
    public Collection<CounterTemplateDTO> getDeviceCounterTemplatesV2() {

        Collection<CounterTemplateDTO> result = new ArrayList<>();

        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Current BER", -1, -1, 4, 2, null, null, 1.0E-6F, 0.001F, 0, 1, "15",
                "Bit-Error Rate", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.1.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Current RSL", 2, -1, -1, 2, -60f, null, null, -20.0f, -1, 1, "15",
                "dbm", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.3.0", "oid", true, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Error Duration", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "s", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.5.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Unavailability Duration", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "s", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.7.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Min RSL", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "dBm", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.9.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Max RSL", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "dBm", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.12.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Maximum Tx Ethernet Throughput", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Mbps", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.106.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Active Tx Ethernet Throughput", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Mbps", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.107.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Minimum Tx Ethernet Throughput", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Mbps", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.108.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Maximum Rx Ethernet Throughput", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Mbps", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.109.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Active Rx Ethernet Throughput", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Mbps", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.110.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Minimum Rx Ethernet Throughput", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Mbps", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.1.111.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Radio Temperature (\u00b0C)", -1, -1, 4, 2, 0f, 0f, 48f, 53f, -1, 2, "15",
                "\u00b0C", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.2.3.1.3.0", "oid", true, false));
        // The Fahrenheit template uses the Celsius OID with the Celsius-to-Fahrenheit formula
        // appended as text, so a reading of 50 yields 50*9/5+32 = 122.
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Local Radio Temperature (\u00b0F)", -1, -1, 4, 2, 0f, 0f, 120f, 128f, -1, 2, "15",
                "\u00b0F", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.2.3.1.3.0*9/5+32", "oid", true, false));
        
        //remote
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Current BER", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "Bit-Error Rate", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.2.1.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Current RSL", 2, -1, -1, 2, -60f, null, null, -20.0f, -1, 1, "15",
                "dbm", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.2.3.0", "oid", true, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Error Duration", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "s", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.2.5.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Unavailability Duration", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "s", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.2.7.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Min RSL", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "dBm", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.2.9.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Max RSL", -1, -1, -1, -1, null, null, null, null, 0, 1, "15",
                "dBm", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.3.2.12.0", "oid", false, false));
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Radio Temperature (\u00b0C)", -1, -1, 4, 2, 0f, 0f, 48f, 53f, -1, 2, "15",
                "\u00b0C", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.2.4.1.3.0", "oid", true, false));
        // Same expression form as the local Fahrenheit template, applied to the remote temperature
        // OID.
        result.add(CounterHelper.makeSNMPCounterTemplate(
                "Remote Radio Temperature (\u00b0F)", -1, -1, 4, 2, 0f, 0f, 120f, 128f, -1, 2, "15",
                "\u00b0F", 5 * 60 * 1000, ".1.3.6.1.4.1.25651.1.2.4.2.4.1.3.0*9/5+32", "oid", true, false));

        return result;
    }

    /**
     * Single-value row with an empty subtype; it produces the same String[4] layout as the
     * four-argument form.
     */
    private static void saveAttribute(String paramType,
            String paramName,
            String paramValue,
            Collection<Object> pluginProperties) {

        saveAttribute(paramType, "", paramName, paramValue, pluginProperties);
    }

    private static void saveAttribute(String paramType,
            String paramSubType,
            String paramName,
            String paramValue,
            Collection<Object> pluginProperties) {

        // A plain String[4] of type, subtype, name and value; consumers tell it apart from
        // multi-value rows, which are Object[] with an array in the last slot.
        String[] data = {paramType, paramSubType, paramName, paramValue};
        pluginProperties.add(data);
    }

    private static void saveAttribute(String paramType,
            String paramSubType,
            String paramName,
            String paramValues[],
            Collection<Object> pluginProperties) {

        // The array is stored by reference, not copied, so any later change to paramValues shows
        // up in the saved row.
        Object[] data = {paramType, paramSubType, paramName, paramValues};
        pluginProperties.add(data);
    }

    private static void saveAttribute(String paramType,
            String paramName,
            String paramValue[],
            Collection<Object> pluginProperties) {

        // Multi-value row with an empty subtype, used by the "general" and "status" rows.
        saveAttribute(paramType, "", paramName, paramValue, pluginProperties);
    }
}
