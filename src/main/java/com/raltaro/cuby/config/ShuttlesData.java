/*
 * JAXB wrapper holding a list of ShuttleData, each written as a ShuttleData element.
 */
package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShuttlesData", propOrder = {
        "shuttleData"
})
public class ShuttlesData {

    @XmlElement(name = "ShuttleData")
    protected List<ShuttleData> shuttleData;

    // Creates the list on first call and returns it live, with no setter. Callers add or remove
    // entries through this list, and it never returns null.
    public List<ShuttleData> getShuttleData() {
        if ( shuttleData == null ) {
            shuttleData = new ArrayList<ShuttleData>();
        }
        return this.shuttleData;
    }

}
