package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InOutput complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InOutput", propOrder = {})
public class InOutput {

    // Both values are primitive ints, so a missing level or side unmarshals to 0, which cannot be
    // told apart from an explicit 0. The two children may appear in either order.
    protected int level;
    protected int side;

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

    /**
     * Gets the value of the side property.
     * 
     */
    public int getSide() {
        return side;
    }

    /**
     * Sets the value of the side property.
     * 
     */
    public void setSide(int value) {
        this.side = value;
    }

}
