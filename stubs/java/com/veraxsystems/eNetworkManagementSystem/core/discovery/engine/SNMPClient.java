package com.veraxsystems.eNetworkManagementSystem.core.discovery.engine;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * Stand-in for the host network management system's SNMP client, handing on to SNMP4J. The
 * target is "udp:<address>/<port>"; OIDs may start with a dot. Values come back as SNMP4J's text
 * ("noSuchObject" and "noSuchInstance" for missing ones); a radio that does not answer gives null.
 */
public class SNMPClient {

    public static String getValue(String target, SNMPCredentialData cd, String oid) {
        String[] values = getValues(target, cd, new String[] {oid}, null);
        return values == null ? null : values[0];
    }

    /** One GET of all OIDs; the texts in the same order. The context is not used here. */
    public static String[] getValues(String target, SNMPCredentialData cd, String[] oids, Object context) {
        PDU pdu = new PDU();
        for (String oid : oids) {
            pdu.add(new VariableBinding(new OID(oid)));
        }
        try (Snmp snmp = open()) {
            ResponseEvent<Address> event = snmp.get(pdu, target(target, cd));
            PDU response = event.getResponse();
            if (response == null) {
                return null;
            }
            String[] values = new String[oids.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = response.get(i).getVariable().toString();
            }
            return values;
        } catch (IOException e) {
            return null;
        }
    }

    /** The form the sensors call; the flags are not used here. */
    public static String[] getValues(String target, SNMPCredentialData cd, String[] oids, Object context,
            boolean flag1, boolean flag2, boolean flag3) {
        return getValues(target, cd, oids, context);
    }

    /** A walk of the subtree: dotted OID (no leading dot) to text, in the order walked. */
    public static Map<String, String> getTree(String target, SNMPCredentialData cd, String rootOid) {
        try (Snmp snmp = open()) {
            List<TreeEvent> events = new TreeUtils(snmp, new DefaultPDUFactory(PDU.GETNEXT))
                    .getSubtree(target(target, cd), new OID(rootOid));
            Map<String, String> result = new LinkedHashMap<>();
            for (TreeEvent event : events) {
                if (event.isError()) {
                    return null;
                }
                for (VariableBinding vb : event.getVariableBindings()) {
                    result.put(vb.getOid().toDottedString(), vb.getVariable().toString());
                }
            }
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    /** A table walk: ".<row index>" to a map from each column OID, as asked, to its text. */
    public static Map<String, HashMap<String, String>> getTable(String target, SNMPCredentialData cd,
            String[] columnOids, String lowerBoundIndex, String upperBoundIndex, boolean flag) {
        OID[] columns = new OID[columnOids.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new OID(columnOids[i]);
        }
        try (Snmp snmp = open()) {
            List<TableEvent> rows = new TableUtils(snmp, new DefaultPDUFactory(PDU.GETNEXT)).getTable(target(target, cd),
                    columns, lowerBoundIndex == null ? null : new OID(lowerBoundIndex),
                    upperBoundIndex == null ? null : new OID(upperBoundIndex));
            Map<String, HashMap<String, String>> result = new LinkedHashMap<>();
            for (TableEvent row : rows) {
                if (row.isError()) {
                    return null;
                }
                HashMap<String, String> cells = new HashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    VariableBinding vb = row.getColumns()[i];
                    if (vb != null) {
                        cells.put(columnOids[i], vb.getVariable().toString());
                    }
                }
                result.put("." + row.getIndex(), cells);
            }
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    private static Snmp open() throws IOException {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
        return snmp;
    }

    private static CommunityTarget<Address> target(String target, SNMPCredentialData cd) {
        CommunityTarget<Address> result = new CommunityTarget<>(GenericAddress.parse(target), new OctetString(cd.community));
        result.setVersion("1".equals(cd.version) ? SnmpConstants.version1 : SnmpConstants.version2c);
        result.setTimeout(cd.timeout);
        result.setRetries(cd.retries);
        return result;
    }
}
