/*
 * JAXB-bound record for one shuttle, read and written as a required id, a locked flag and an
 * assignment in that element order; ShuttlesData holds a list of these.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShuttleData", propOrder = {
        "id",
        "locked",
        "assignment"
})
public class ShuttleData {
    @XmlElement(required = true)
    protected String id;
    protected Boolean locked;
    protected Assignment assignment;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Returns the Boolean wrapper as stored, so it is null when no locked element was read, and
    // unboxing it directly would then throw.
    public Boolean isLocked() {
        return locked;
    }

    public void setLocked(Boolean value) {
        this.locked = value;
    }

    public Assignment getAssignment() {
        return assignment;
    }

    public void setAssignment(Assignment value) {
        this.assignment = value;
    }
}
