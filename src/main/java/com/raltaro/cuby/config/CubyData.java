package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "CubyData")
public class CubyData {

    // Explicit names make the XML elements capitalised, ShuttlesData and ErrorLocations, instead
    // of the lower-case field names JAXB uses by default. Both are optional and null when absent,
    // and the empty propOrder allows either order.
    @XmlElement(name = "ShuttlesData")
    protected ShuttlesData shuttlesData;
    @XmlElement(name = "ErrorLocations")
    protected ErrorLocations errorLocations;

    /**
     * Gets the value of the shuttlesData property.
     *
     * @return possible object is {@link ShuttlesData }
     */
    public ShuttlesData getShuttlesData() {
        return shuttlesData;
    }

    /**
     * Sets the value of the shuttlesData property.
     *
     * @param value allowed object is {@link ShuttlesData }
     */
    public void setShuttlesData(ShuttlesData value) {
        this.shuttlesData = value;
    }

    /**
     * Gets the value of the errorLocations property.
     *
     * @return possible object is {@link ErrorLocations }
     */
    public ErrorLocations getErrorLocations() {
        return errorLocations;
    }

    /**
     * Sets the value of the errorLocations property.
     *
     * @param value allowed object is {@link ErrorLocations }
     */
    public void setErrorLocations(ErrorLocations value) {
        this.errorLocations = value;
    }

}
