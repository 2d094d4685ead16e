/*
 * Polls an Exalt radio over SNMP for eight alarm states and fails the probe when any alarm the
 * user selected is not normal. getDefinition writes one "diagnostics" parameter string listing
 * every alarm with a selection flag. probe reads that same string back, splits it on semicolons
 * and pairs each entry with the SNMP value at the same index. alarmOids, alarmNames and the
 * indices in that string therefore have to stay in the same order. A clean probe returns the
 * elapsed milliseconds, and abnormal selected alarms raise VxUnexpectedValueException naming every
 * offending alarm.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.ConnectionException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.ParameterMismatchException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.TimeoutException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxUnexpectedValueException;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

import fenberen.bss.enetworkmanagementsystem.modules.ExaltExploreAir;

public class ExaltDiagnosticSensor implements SensorProbingModule, SelfDescribing {
	/**
	 * Used as the definition's name and type, in log text and in the failure message prefix.
	 */
	private static final String name = "Exalt Diagnostic Monitor";
	
	private static final Logger logger = Logger.getLogger(ExaltDiagnosticSensor.class);
	/**
	 * Matched as substrings: a converted alarm value containing almNORMAL, or an LED value
	 * containing greenON, is never reported.
	 */
	private final String ALM_NORMAL = "almNORMAL";
	private final String LED_GREEN_ON = "greenON";
	private final String separator = "|";
	/**
	 * Entries end with "|0;" or "|1;"; selectedSuffix drops the semicolon because split(";") in
	 * probe removes it.
	 */
	private final String selected = separator+"0;";
	private final String unselected = separator+"1;";
	private final String selectedSuffix = separator+"0";
	/**
	 * Prefix of every failure message; probe detects a failure only by the message growing past
	 * this length.
	 */
	private final String UNEXPECTED_VALUE_INFO = String.format("Unexpected result for %s: ", name);
	private final String LOCAL_ETHERNET_ALARMS = "Local Ethernet alarms";
	private final String REMOTE_ETHERNET_ALARMS = "Remote Ethernet alarms";
	
	/**
	 * Parallel to alarmNames: index i is the same alarm in both arrays and in the diagnostics
	 * string.
	 */
	private final String[] alarmOids = {ExaltExploreAir.LINK_STATUS_ALARM, ExaltExploreAir.TEMPERATURE_ALARM,
			ExaltExploreAir.LINK_SECURITY_MISMATCH_ALARM, ExaltExploreAir.LOCAL_ETHERNET_ALARM,
			ExaltExploreAir.REMOTE_LINK_STATUS_ALARM, ExaltExploreAir.REMOTE_TEMPERATURE_ALARM,
			ExaltExploreAir.REMOTE_LINK_SECURITY_MISMATCH_ALARM, ExaltExploreAir.REMOTE_ETHERNET_ALARM};
	
	private final String[] alarmNames = {"Link Status Alarm",  "Temperature Alarm", "Link security mismatch alarm", LOCAL_ETHERNET_ALARMS,
			"Remote link Status Alarm", "Remote temperature Alarm", "Remote link security mismatch alarm", REMOTE_ETHERNET_ALARMS};
	
	public static String getName() {
		return name;
	}

	@Override
    public Map<String, Object> getParams(Long managedObjectId, Map<String, Object> queryContext) {
        return null;
    }

    @Override
    public String validateParam(String paramName, Object paramValue) {
        return "";
    }

	@Override
	public CredentialType getCredentialType() {

		return CredentialType.SNMP;
	}
	
	@Override
	public ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId, String address, boolean populateParameters) {
		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();

		result.setCredentialType(getCredentialType());
		result.setName(name);
		result.setType(name);
		
		if (populateParameters) {			
			Collection<ProbingObjectParameterDefinitionDTO> params = new ArrayList<ProbingObjectParameterDefinitionDTO>();
			
			// Each alarm is encoded as "index|name|flag;", where flag 0 marks the alarm as selected
			// and flag 1 as unselected.
			StringBuilder sb = new StringBuilder();
			for(int i=0; i < alarmNames.length; i++){
				sb.append(String.valueOf(i));
				sb.append(separator);
				sb.append(alarmNames[i]);
				// By default only the three local link, temperature and Ethernet alarms are
				// selected, e.g. "0|Link Status Alarm|0;" but "2|Link security mismatch alarm|1;".
				if(alarmNames[i].equals("Link Status Alarm") || alarmNames[i].equals("Temperature Alarm") || alarmNames[i].equals(LOCAL_ETHERNET_ALARMS)){
					sb.append(selected);
				} else {
					sb.append(unselected);
				}
			}
			String diagnostics = sb.toString();
			ProbingObjectParameterDefinitionDTO param = new ProbingObjectParameterDefinitionDTO("diagnostics","BooleanList",diagnostics,true);
			params.add(param);
			result.setParameters(params);
		}

		return result;
		
	}
	
    @Override
	public Float probe(DeviceDTO device, Long managedObjectId, Map<String, Object> params, Integer timeout, boolean discoveryLaunch, boolean acquireSingleSample) throws TimeoutException, IOException,
            ParameterMismatchException, UnknownHostException, SecurityException, MessagingException,
            ConnectionException {
        logger.trace(String.format("%s sensor start for %s, address: %s", getName(), device.getName(), device.getAddress()));
       
        StringBuilder errorMessage = null;
        
        long start = 0;
        
        
        try {
        	// May be null; in that case no alarms are checked further down.
        	String diagnosticParameter = (String)params.get("diagnostics");
            // The timer starts before credential parsing and the SNMP request, so the returned
            // value covers the whole query.
            start = System.currentTimeMillis();
           

            SNMPCredentialData credential = new SNMPCredentialData(params);

        	String deviceAddress = device.getAddress();
            String snmpTarget = "udp:" + deviceAddress + "/" + credential.snmpPort;
            // Starts as the bare prefix before any SNMP work, so the length check after the try
            // sees only appended alarms.
            errorMessage = new StringBuilder(UNEXPECTED_VALUE_INFO);
        	// One request for all eight OIDs; the code indexes the result as alarmOids and treats
        	// a null result as a timeout.
        	String[] alarmValues = SNMPClient.getValues(snmpTarget, credential, alarmOids, null, false, false, true);
            
        	if ( alarmValues == null )
            {
                throw new TimeoutException("Request is timed out.");
            }
            
            if(diagnosticParameter!=null){
            	// E.g. "1|Temperature Alarm|0" ends with "|0" and is selected. If the string has
            	// fewer entries than alarmValues, the indexing throws, and the catch wraps that as
            	// VxGeneralException.
            	String[] diagnosticConfig = diagnosticParameter.split(";");
	        	for(int i=0; i < alarmValues.length; i++){
	        		// The two Ethernet entries hold LED states, so they go through
	        		// convertLedColor; all others go through convertAlarm.
	        		if(!alarmNames[i].equals(LOCAL_ETHERNET_ALARMS) && !alarmNames[i].equals(REMOTE_ETHERNET_ALARMS)){
	        			alarmValues[i] = ExaltExploreAir.convertAlarm(alarmValues[i]);
	        		}else{
	        			alarmValues[i] = ExaltExploreAir.convertLedColor(alarmValues[i]);
	        		}
	        		// Null values are skipped. A selected temperature alarm whose value lacks
	        		// almNORMAL appends "Temperature Alarm - alarm <value>, ", and further hits
	        		// keep appending.
	        		if(!(alarmValues[i] == null) && !(alarmValues[i].contains(ALM_NORMAL)) && !(alarmValues[i].contains(LED_GREEN_ON)) && diagnosticConfig[i].endsWith(selectedSuffix)){
	        			errorMessage.append(String.format("%s - alarm %s, ", alarmNames[i], alarmValues[i]));
	        		}
	        	}
            } else {
            	// Only logged, so the probe still succeeds and returns the elapsed time.
            	logger.error(String.format("Diagnostic parameter missing for %s", device.getName()));
            }
            
        } catch (Exception e) {
            logger.error("Exalt diagnostic sensor error :", e);
            // Timeouts, including the one raised for a null SNMP result, propagate unchanged; any
            // other failure is rethrown as VxGeneralException.
            if ( e instanceof TimeoutException )
            {
                throw (TimeoutException) e;
            }
            else
            {
                throw new VxGeneralException(e.getMessage(), e);
            }
        }
        
        // Thrown outside the try, so the catch does not rewrap it as VxGeneralException.
        if ( errorMessage != null && errorMessage.length() > 0 && errorMessage.length() > UNEXPECTED_VALUE_INFO.length() )
        {
            logger.error(errorMessage);
            throw new VxUnexpectedValueException(errorMessage.toString(), null);
        }

        // End timer.
        long timeElapsed = System.currentTimeMillis() - start;
        
        // A run measured at 0 ms returns 1.0, so a successful probe never reports zero.
        if(timeElapsed == 0) {
        	timeElapsed = 1;
        }
        Float value = (float)timeElapsed;

        logger.trace(String.format("%s sensor ended for %s, address: %s, returning value=%f", getName(), device.getName(), device.getAddress(), value));

        return value;
    }
}
