package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Assignment complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Assignment", propOrder = {
    "aisle",
    "level"
})
public class Assignment {

    // Both fields are primitives, so a missing element reads as 0. propOrder requires aisle to
    // come before level in the XML.
    protected int aisle;
    protected int level;

    /**
     * Gets the value of the aisle property.
     * 
     */
    public int getAisle() {
        return aisle;
    }

    /**
     * Sets the value of the aisle property.
     * 
     */
    public void setAisle(int value) {
        this.aisle = value;
    }

    /**
     * Gets the value of the level property.
     * 
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets the value of the level property.
     * 
     */
    public void setLevel(int value) {
        this.level = value;
    }

}
