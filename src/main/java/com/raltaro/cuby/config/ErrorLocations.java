package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorLocations complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorLocations", propOrder = {
    "errorLocation"
})
public class ErrorLocations {

    // No extra wrapper: each entry is a repeated ErrorLocation element directly inside
    // ErrorLocations, kept in document order.
    @XmlElement(name = "ErrorLocation")
    protected List<ErrorLocation> errorLocation;

    /**
     * Gets the value of the errorLocation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorLocation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorLocation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ErrorLocation }
     * 
     * 
     */
    public List<ErrorLocation> getErrorLocation() {
        // Created on first access, so the getter never returns null. An empty list marshals to no
        // ErrorLocation elements at all.
        if (errorLocation == null) {
            errorLocation = new ArrayList<ErrorLocation>();
        }
        return this.errorLocation;
    }

}
