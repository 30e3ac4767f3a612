package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "CubyConfig")
public class CubyConfig {

    // Root of the configuration document, bound to the element CubyConfig. With field access JAXB
    // reads and writes these fields directly and never calls the accessors. The empty propOrder
    // lets the child elements appear in any order. Every member except maintenanceInterface is
    // optional, so an absent element leaves its field null.
    protected String systemName;

    protected String persistenceFile;
    protected String testReportsDir;

    // Null when the element is absent. There is no default, so callers must check before unboxing.
    protected Integer shuttleRegistrationPort;

    // The default of 1 is applied only when the element is present but empty. When the element is
    // missing entirely the field stays null.
    @XmlElement(defaultValue = "1")
    protected Integer shuttleMinProtocolVersion;

    protected ShuttleDefaultKinematicParametersContainer shuttleDefaultKinematicParameters;

    // Same rule as above: 5 fills in only for an empty element, and absence gives null. Per the
    // name the unit is minutes, so 5 is 300 seconds.
    @XmlElement(defaultValue = "5")
    protected Integer fastShuttleAccessTimeoutInMinutes;

    // Defaults to true only for an empty element. When the element is absent the field is null,
    // and unboxing it into a boolean then throws NullPointerException.
    @XmlElement(defaultValue = "true")
    protected Boolean enableErrorOnCalibrationMismatch;

    protected ShuttleLogBackupConfig shuttleLogBackup;

    protected LighthouseConnectionConfig lighthouseConnection;

    protected LighthouseConfig lighthouse;

    protected StatusTrackerConfig statusTracker;

    // The only member marked required. JAXB enforces that only when a schema is set on the
    // unmarshaller; without one, a missing element still leaves this null.
    @XmlElement(required = true)
    protected MaintenanceUI maintenanceInterface;

    protected ConnectionsContainer connections;

    protected TuDimensionsContainer tuDefaultDimensions;

    protected ArchiveContainer archive;

    // Same default rule as enableErrorOnCalibrationMismatch: true for an empty element, null when
    // absent.
    @XmlElement(defaultValue = "true")
    protected Boolean variableDepth;

    protected CustomerData customerData;

    // Null when the element is absent; otherwise a wrapper around zero or more requestTime
    // entries.
    protected HealthStateRequestSchedule healthStateRequestSchedule;

    // Wrapper element aisles around repeated aisle elements; null when absent.
    protected Aisles aisles;

    /**
     * Gets the value of the systemName property.
     *
     * @return possible object is {@link String }
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * Sets the value of the systemName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSystemName(String value) {
        this.systemName = value;
    }

    /**
     * Gets the value of the persistenceFile property.
     *
     * @return possible object is {@link String }
     */
    public String getPersistenceFile() {
        return persistenceFile;
    }

    /**
     * Sets the value of the persistenceFile property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPersistenceFile(String value) {
        this.persistenceFile = value;
    }

    /**
     * Gets the value of the testReportsDir property.
     *
     * @return possible object is {@link String }
     */
    public String getTestReportsDir() {
        return testReportsDir;
    }

    /**
     * Sets the value of the testReportsDir property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTestReportsDir(String value) {
        this.testReportsDir = value;
    }

    /**
     * Gets the value of the shuttleRegistrationPort property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getShuttleRegistrationPort() {
        return shuttleRegistrationPort;
    }

    /**
     * Sets the value of the shuttleRegistrationPort property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setShuttleRegistrationPort(Integer value) {
        this.shuttleRegistrationPort = value;
    }

    /**
     * Gets the value of the shuttleMinProtocolVersion property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getShuttleMinProtocolVersion() {
        return shuttleMinProtocolVersion;
    }

    /**
     * Sets the value of the shuttleMinProtocolVersion property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setShuttleMinProtocolVersion(Integer value) {
        this.shuttleMinProtocolVersion = value;
    }

    /**
     * Gets the value of the shuttleDefaultKinematicParameters property.
     *
     * @return possible object is {@link ShuttleDefaultKinematicParametersContainer }
     */
    public ShuttleDefaultKinematicParametersContainer getShuttleDefaultKinematicParameters() {
        return shuttleDefaultKinematicParameters;
    }

    /**
     * Sets the value of the shuttleDefaultKinematicParameters property.
     *
     * @param value allowed object is {@link ShuttleDefaultKinematicParametersContainer }
     */
    public void setShuttleDefaultKinematicParameters(ShuttleDefaultKinematicParametersContainer value) {
        this.shuttleDefaultKinematicParameters = value;
    }

    /**
     * Gets the value of the fastShuttleAccessTimeoutInMinutes property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getFastShuttleAccessTimeoutInMinutes() {
        return fastShuttleAccessTimeoutInMinutes;
    }

    /**
     * Sets the value of the fastShuttleAccessTimeoutInMinutes property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setFastShuttleAccessTimeoutInMinutes(Integer value) {
        this.fastShuttleAccessTimeoutInMinutes = value;
    }

    /**
     * Gets the value of the enableErrorOnCalibrationMismatch property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isEnableErrorOnCalibrationMismatch() {
        // May return null even though the declared default is true, because the default only
        // covers an empty element.
        return enableErrorOnCalibrationMismatch;
    }

    /**
     * Sets the value of the enableErrorOnCalibrationMismatch property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setEnableErrorOnCalibrationMismatch(Boolean value) {
        this.enableErrorOnCalibrationMismatch = value;
    }

    /**
     * Gets the value of the shuttleLogBackup property.
     *
     * @return possible object is {@link ShuttleLogBackupConfig }
     */
    public ShuttleLogBackupConfig getShuttleLogBackup() {
        return shuttleLogBackup;
    }

    /**
     * Sets the value of the shuttleLogBackup property.
     *
     * @param value allowed object is {@link ShuttleLogBackupConfig }
     */
    public void setShuttleLogBackup(ShuttleLogBackupConfig value) {
        this.shuttleLogBackup = value;
    }

    /**
     * Gets the value of the lighthouseConnection property.
     *
     * @return possible object is {@link LighthouseConnectionConfig }
     */
    public LighthouseConnectionConfig getLighthouseConnection() {
        return lighthouseConnection;
    }

    /**
     * Sets the value of the lighthouseConnection property.
     *
     * @param value allowed object is {@link LighthouseConnectionConfig }
     */
    public void setLighthouseConnection(LighthouseConnectionConfig value) {
        this.lighthouseConnection = value;
    }

    /**
     * Gets the value of the lighthouse property.
     *
     * @return possible object is {@link LighthouseConfig }
     */
    public LighthouseConfig getLighthouse() {
        return lighthouse;
    }

    /**
     * Sets the value of the lighthouse property.
     *
     * @param value allowed object is {@link LighthouseConfig }
     */
    public void setLighthouse(LighthouseConfig value) {
        this.lighthouse = value;
    }

    /**
     * Gets the value of the statusTracker property.
     *
     * @return possible object is {@link StatusTrackerConfig }
     */
    public StatusTrackerConfig getStatusTracker() {
        return statusTracker;
    }

    /**
     * Sets the value of the statusTracker property.
     *
     * @param value allowed object is {@link StatusTrackerConfig }
     */
    public void setStatusTracker(StatusTrackerConfig value) {
        this.statusTracker = value;
    }

    /**
     * Gets the value of the maintenanceInterface property.
     *
     * @return possible object is {@link MaintenanceUI }
     */
    public MaintenanceUI getMaintenanceInterface() {
        return maintenanceInterface;
    }

    /**
     * Sets the value of the maintenanceInterface property.
     *
     * @param value allowed object is {@link MaintenanceUI }
     */
    public void setMaintenanceInterface(MaintenanceUI value) {
        this.maintenanceInterface = value;
    }

    /**
     * Gets the value of the connections property.
     *
     * @return possible object is {@link ConnectionsContainer }
     */
    public ConnectionsContainer getConnections() {
        return connections;
    }

    /**
     * Sets the value of the connections property.
     *
     * @param value allowed object is {@link ConnectionsContainer }
     */
    public void setConnections(ConnectionsContainer value) {
        this.connections = value;
    }

    /**
     * Gets the value of the tuDefaultDimensions property.
     *
     * @return possible object is {@link TuDimensionsContainer }
     */
    public TuDimensionsContainer getTuDefaultDimensions() {
        return tuDefaultDimensions;
    }

    /**
     * Sets the value of the tuDefaultDimensions property.
     *
     * @param value allowed object is {@link TuDimensionsContainer }
     */
    public void setTuDefaultDimensions(TuDimensionsContainer value) {
        this.tuDefaultDimensions = value;
    }

    /**
     * Gets the value of the archive property.
     *
     * @return possible object is {@link ArchiveContainer }
     */
    public ArchiveContainer getArchive() {
        return archive;
    }

    /**
     * Sets the value of the archive property.
     *
     * @param value allowed object is {@link ArchiveContainer }
     */
    public void setArchive(ArchiveContainer value) {
        this.archive = value;
    }

    /**
     * Gets the value of the variableDepth property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isVariableDepth() {
        // May return null when variableDepth is absent from the document.
        return variableDepth;
    }

    /**
     * Sets the value of the variableDepth property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setVariableDepth(Boolean value) {
        this.variableDepth = value;
    }

    /**
     * Gets the value of the customerData property.
     *
     * @return possible object is {@link CustomerData }
     */
    public CustomerData getCustomerData() {
        return customerData;
    }

    /**
     * Sets the value of the customerData property.
     *
     * @param value allowed object is {@link CustomerData }
     */
    public void setCustomerData(CustomerData value) {
        this.customerData = value;
    }

    /**
     * Gets the value of the healthStateRequestSchedule property.
     *
     * @return possible object is {@link HealthStateRequestSchedule }
     */
    public HealthStateRequestSchedule getHealthStateRequestSchedule() {
        return healthStateRequestSchedule;
    }

    /**
     * Sets the value of the healthStateRequestSchedule property.
     *
     * @param value allowed object is {@link HealthStateRequestSchedule }
     */
    public void setHealthStateRequestSchedule(HealthStateRequestSchedule value) {
        this.healthStateRequestSchedule = value;
    }

    /**
     * Gets the value of the aisles property.
     *
     * @return possible object is {@link Aisles }
     */
    public Aisles getAisles() {
        return aisles;
    }

    /**
     * Sets the value of the aisles property.
     *
     * @param value allowed object is {@link Aisles }
     */
    public void setAisles(Aisles value) {
        this.aisles = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"requestTime"})
    public static class HealthStateRequestSchedule {

        // Each requestTime is an xs:time value. The XMLGregorianCalendar carries hour, minute,
        // second and an optional timezone, while its year, month and day stay undefined. The list
        // is required only in the schema sense, so an empty wrapper yields an empty list.
        @XmlElement(required = true)
        @XmlSchemaType(name = "time")
        protected List<XMLGregorianCalendar> requestTime;

        /**
         * Gets the value of the requestTime property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the requestTime property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getRequestTime().add(newItem);
         * </pre>
         * <p>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link XMLGregorianCalendar }
         */
        public List<XMLGregorianCalendar> getRequestTime() {
            // Created lazily so callers never see null. JAXB fills the field directly during
            // unmarshalling, and every later call returns the same live list.
            if (requestTime == null) {
                requestTime = new ArrayList<>();
            }
            return this.requestTime;
        }
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"aisle"})
    public static class Aisles {

        // Repeated aisle elements, kept in document order.
        @XmlElement(required = true)
        protected List<AisleConfig> aisle;

        /**
         * Gets the value of the aisle property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the aisle property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAisle().add(newItem);
         * </pre>
         * <p>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AisleConfig }
         */
        public List<AisleConfig> getAisle() {
            // Lazily created, so callers always get a non-null live list whose changes are
            // marshalled.
            if (aisle == null) {
                aisle = new ArrayList<>();
            }
            return this.aisle;
        }
    }


}
