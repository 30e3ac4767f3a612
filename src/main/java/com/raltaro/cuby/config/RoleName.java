/*
 * Fixed set of role constants bound to XML by name; fromValue throws IllegalArgumentException for
 * any other string.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RoleName")
@XmlEnum
public enum RoleName {
    SSI,
    OPERATOR,
    OBSERVER;

    public String value() {
        return name();
    }

    public static RoleName fromValue(String v) {
        return valueOf(v);
    }

}
