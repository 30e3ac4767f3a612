/*
 * JAXB-bound settings giving a required path and a file count, read and written in that element
 * order.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusTrackerConfig", propOrder = {
        "path",
        "numberOfFiles"
})
public class StatusTrackerConfig {
    @XmlElement(required = true)
    protected String path;
    // The getter returns null rather than 10 when the count was never set, because the default
    // exists only in the annotation.
    @XmlElement(defaultValue = "10")
    protected Integer numberOfFiles;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public Integer getNumberOfFiles() {
        return numberOfFiles;
    }

    public void setNumberOfFiles(Integer value) {
        this.numberOfFiles = value;
    }
}
