package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * configuration data needed to start an aisle Communication Managers
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AisleConfig", propOrder = {})
public class AisleConfig {

    /** global id for the aisle */
    protected int id;
    
    /** schematic id of the aisle */
    protected String schematicId;

    /** local id for the connection table */
    protected int connectionId;

    /** number of levels the aisle has */
    protected int levels;

    /** maxX value for the aisle */
    protected int maxX;

    /** maintenance handling */
    @XmlElement(defaultValue = "true")
    protected Boolean maintenanceHandling;
    
    /** maintenance access level affects level below access level for the shuttle */
    @XmlElement(defaultValue = "false")
    protected Boolean maintenanceAffectsLevelBelowAccessLevel;
    
    /** list of lifters */
    @XmlElement(required = true)
    protected Lifters lifters;
    
    /** list of levels with maintenance access */
    @XmlElement(name = "MaintenanceAccess", required = true)
    protected MaintenanceAccess maintenanceAccess;

    /** additional double cycle excludes for levels */
    protected AdditionalDoubleCycleExcludes additionalDoubleCycleExcludes;
    
    /** list of levels without shuttles */
    protected ShuttlelessLevels shuttlelessLevels;
    
    /** list of blocked locations */
    protected BlockedLocations blockedLocations;

    /** list of flow rack locations */
    protected FlowRackLocations flowRackLocations;
    
    /** list of input conveyors */
    protected InputConveyors inputConveyors;
    
    /**
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        // id, connectionId, levels and maxX are primitives, so a missing element reads as 0, never
        // null.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value) {
        this.id = value;
    }

    /**
     * Gets the value of the schematicId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchematicId() {
        return schematicId;
    }

    /**
     * Sets the value of the schematicId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchematicId(String value) {
        this.schematicId = value;
    }

    /**
     * Gets the value of the connectionId property.
     * 
     */
    public int getConnectionId() {
        return connectionId;
    }

    /**
     * Sets the value of the connectionId property.
     * 
     */
    public void setConnectionId(int value) {
        this.connectionId = value;
    }

    /**
     * Gets the value of the levels property.
     * 
     */
    public int getLevels() {
        return levels;
    }

    /**
     * Sets the value of the levels property.
     * 
     */
    public void setLevels(int value) {
        this.levels = value;
    }

    /**
     * Gets the value of the maxX property.
     * 
     */
    public int getMaxX() {
        return maxX;
    }

    /**
     * Sets the value of the maxX property.
     * 
     */
    public void setMaxX(int value) {
        this.maxX = value;
    }

    /**
     * Gets the value of the maintenanceHandling property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMaintenanceHandling() {
        // Returns the field as it is. The declared default "true" is not applied here, so an unset
        // value comes back as null and callers must decide what null means.
        return maintenanceHandling;
    }

    /**
     * Sets the value of the maintenanceHandling property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaintenanceHandling(Boolean value) {
        this.maintenanceHandling = value;
    }

    /**
     * Gets the value of the maintenanceAffectsLevelBelowAccessLevel property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMaintenanceAffectsLevelBelowAccessLevel() {
        // Same as maintenanceHandling: the declared default "false" is not applied here, and an
        // unset value comes back as null.
        return maintenanceAffectsLevelBelowAccessLevel;
    }

    /**
     * Sets the value of the maintenanceAffectsLevelBelowAccessLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaintenanceAffectsLevelBelowAccessLevel(Boolean value) {
        this.maintenanceAffectsLevelBelowAccessLevel = value;
    }

    /**
     * Gets the value of the lifters property.
     * 
     * @return
     *     possible object is
     *     {@link Lifters }
     *     
     */
    public Lifters getLifters() {
        // required = true describes the XML schema only. An AisleConfig built in code can still
        // return null here.
        return lifters;
    }

    /**
     * Sets the value of the lifters property.
     * 
     * @param value
     *     allowed object is
     *     {@link Lifters }
     *     
     */
    public void setLifters(Lifters value) {
        this.lifters = value;
    }

    /**
     * Gets the value of the maintenanceAccess property.
     * 
     * @return
     *     possible object is
     *     {@link MaintenanceAccess }
     *     
     */
    public MaintenanceAccess getMaintenanceAccess() {
        // The XML element name starts with a capital letter ("MaintenanceAccess"), unlike the
        // other elements, which take the field name. Keep the annotation when renaming the field.
        return maintenanceAccess;
    }

    /**
     * Sets the value of the maintenanceAccess property.
     * 
     * @param value
     *     allowed object is
     *     {@link MaintenanceAccess }
     *     
     */
    public void setMaintenanceAccess(MaintenanceAccess value) {
        this.maintenanceAccess = value;
    }

    /**
     * Gets the value of the additionalDoubleCycleExcludes property.
     * 
     * @return
     *     possible object is
     *     {@link AdditionalDoubleCycleExcludes }
     *     
     */
    public AdditionalDoubleCycleExcludes getAdditionalDoubleCycleExcludes() {
        // additionalDoubleCycleExcludes, shuttlelessLevels, blockedLocations, flowRackLocations
        // and inputConveyors are optional. Each getter returns null when its element was not
        // given.
        return additionalDoubleCycleExcludes;
    }

    /**
     * Sets the value of the additionalDoubleCycleExcludes property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdditionalDoubleCycleExcludes }
     *     
     */
    public void setAdditionalDoubleCycleExcludes(AdditionalDoubleCycleExcludes value) {
        this.additionalDoubleCycleExcludes = value;
    }

    /**
     * Gets the value of the shuttlelessLevels property.
     * 
     * @return
     *     possible object is
     *     {@link ShuttlelessLevels }
     *     
     */
    public ShuttlelessLevels getShuttlelessLevels() {
        return shuttlelessLevels;
    }

    /**
     * Sets the value of the shuttlelessLevels property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShuttlelessLevels }
     *     
     */
    public void setShuttlelessLevels(ShuttlelessLevels value) {
        this.shuttlelessLevels = value;
    }

    /**
     * Gets the value of the blockedLocations property.
     * 
     * @return
     *     possible object is
     *     {@link BlockedLocations }
     *     
     */
    public BlockedLocations getBlockedLocations() {
        return blockedLocations;
    }

    /**
     * Sets the value of the blockedLocations property.
     * 
     * @param value
     *     allowed object is
     *     {@link BlockedLocations }
     *     
     */
    public void setBlockedLocations(BlockedLocations value) {
        this.blockedLocations = value;
    }

    /**
     * Gets the value of the flowRackLocations property.
     * 
     * @return
     *     possible object is
     *     {@link FlowRackLocations }
     *     
     */
    public FlowRackLocations getFlowRackLocations() {
        return flowRackLocations;
    }

    /**
     * Sets the value of the flowRackLocations property.
     * 
     * @param value
     *     allowed object is
     *     {@link FlowRackLocations }
     *     
     */
    public void setFlowRackLocations(FlowRackLocations value) {
        this.flowRackLocations = value;
    }

    /**
     * Gets the value of the inputConveyors property.
     * 
     * @return
     *     possible object is
     *     {@link InputConveyors }
     *     
     */
    public InputConveyors getInputConveyors() {
        return inputConveyors;
    }

    /**
     * Sets the value of the inputConveyors property.
     * 
     * @param value
     *     allowed object is
     *     {@link InputConveyors }
     *     
     */
    public void setInputConveyors(InputConveyors value) {
        this.inputConveyors = value;
    }
    
    // propOrder puts every upperLevel element before any upperLevelRange element in the XML.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"upperLevel", "upperLevelRange"})
    public static class AdditionalDoubleCycleExcludes {
    	// Each list entry is bound as an Integer element.
    	@XmlElement(type = Integer.class)
        protected List<Integer> upperLevel;
        protected List<LevelRange> upperLevelRange;
        
        // Creates the list on first use, so this never returns null. The list returned is the
        // stored one, so changes to it alter this configuration.
        public List<Integer> getUpperLevel() {
            if (upperLevel == null) {
            	upperLevel = new ArrayList<Integer>();
            }
            return upperLevel;
        }

        // Creates the list on first use and returns the stored list, never null.
        public List<LevelRange> getUpperLevelRange() {
            if (upperLevelRange == null) {
            	upperLevelRange = new ArrayList<LevelRange>();
            }
            return upperLevelRange;
        }
    }
    
    // Holds the lift entries of the aisle. getLift gives an empty list, not null, when there are
    // none.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "lift")
    public static class Lifters {
    	@XmlElement(required = true)
        protected List<LifterConfig> lift;

        /**
         * Gets the value of the lift property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the lift property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLift().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link LifterConfig }
         * 
         * 
         */
        public List<LifterConfig> getLift() {
            if (lift == null) {
            	lift = new ArrayList<LifterConfig>();
            }
            return this.lift;
        }
    }
    
    // Levels with maintenance access. getLevel gives an empty list when none were given.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "level")
    public static class MaintenanceAccess {
    	@XmlElement(type = Integer.class)
        protected List<Integer> level;

        /**
         * Creates the list on first use. Adding to the returned list changes this configuration.
         */
        public List<Integer> getLevel() {
            if (level == null) {
            	level = new ArrayList<>();
            }
            return this.level;
        }
    }
    
    // propOrder puts every level element before any levelRange element in the XML.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"level", "levelRange"})
    public static class ShuttlelessLevels {
    	@XmlElement(type = Integer.class)
        protected List<Integer> level;
        protected List<LevelRange> levelRange;

        /**
         * Gets the value of the level property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the level property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLevel().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Integer }
         * 
         * 
         */
        public List<Integer> getLevel() {
            if (level == null) {
                level = new ArrayList<>();
            }
            return this.level;
        }

        /**
         * Gets the value of the levelRange property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the levelRange property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLevelRange().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link LevelRange }
         * 
         * 
         */
        public List<LevelRange> getLevelRange() {
            if (levelRange == null) {
                levelRange = new ArrayList<>();
            }
            return this.levelRange;
        }
    }

}
