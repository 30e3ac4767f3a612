/*
 * An empty JAXB type named LevelRange, bound by field access and created through its public
 * no-argument constructor.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LevelRange")
public class LevelRange {

    public LevelRange() {
    }
}
