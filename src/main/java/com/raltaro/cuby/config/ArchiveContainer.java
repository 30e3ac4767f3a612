package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for archiveContainer complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "archiveContainer", propOrder = {})
public class ArchiveContainer {

    // The empty propOrder on the class lets these elements appear in any order. The default of 50
    // is declared for the XML only; every getter returns null when its element was not given, so
    // callers need their own fallback.
    @XmlElement(defaultValue = "50")
    protected Integer shuttleOrderArchiveSize;
    @XmlElement(defaultValue = "50")
    protected Integer lifterOrderArchiveSize;
    @XmlElement(defaultValue = "50")
    protected Integer shuttleStateArchiveSize;
    @XmlElement(defaultValue = "50")
    protected Integer lifterStateArchiveSize;

    /**
     * Gets the value of the shuttleOrderArchiveSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getShuttleOrderArchiveSize() {
        // May return null. The getters and setters pass the Integer through unchanged.
        return shuttleOrderArchiveSize;
    }

    /**
     * Sets the value of the shuttleOrderArchiveSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setShuttleOrderArchiveSize(Integer value) {
        shuttleOrderArchiveSize = value;
    }

    /**
     * Gets the value of the lifterOrderArchiveSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLifterOrderArchiveSize() {
        return lifterOrderArchiveSize;
    }

    /**
     * Sets the value of the lifterOrderArchiveSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLifterOrderArchiveSize(Integer value) {
        lifterOrderArchiveSize = value;
    }

    /**
     * Gets the value of the shuttleStateArchiveSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getShuttleStateArchiveSize() {
        return shuttleStateArchiveSize;
    }

    /**
     * Sets the value of the shuttleStateArchiveSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setShuttleStateArchiveSize(Integer value) {
        shuttleStateArchiveSize = value;
    }

    /**
     * Gets the value of the lifterStateArchiveSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLifterStateArchiveSize() {
        return lifterStateArchiveSize;
    }

    /**
     * Sets the value of the lifterStateArchiveSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLifterStateArchiveSize(Integer value) {
        lifterStateArchiveSize = value;
    }

}
