/*
 * Plain holder of name, type and version; each stays null until set.
 */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

/** Stand-in for the host network management system's API: one installed software entry of a device. */
public class InstalledSoftwareEntryDTO {

    private String softwareName;
    private String softwareType;
    private String softwareVersion;

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
