/*
 * Lists the connection kinds, each tied to the text used for it in XML.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for connectionType.
 */
@XmlType(name = "connectionType")
@XmlEnum
public enum ConnectionType {

    @XmlEnumValue("lifter")
    LIFTER("lifter"),
    @XmlEnumValue("tt13")
    TT_13("tt13"),
    @XmlEnumValue("tt3x")
    TT_3_X("tt3x");
    private final String value;

    ConnectionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in order for an exact, case-sensitive text match. For example, "tt13"
     * gives TT_13, while "TT13" throws IllegalArgumentException carrying the given text.
     */
    public static ConnectionType fromValue(String v) {
        for (ConnectionType c: ConnectionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
