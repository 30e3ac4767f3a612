/*
 * JAXB-bound pair of optional integers, deltaI and length, which may appear in either element
 * order. Each getter returns null when its value is unset.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tuDimensionsContainer", propOrder = {

})
public class TuDimensionsContainer {

    protected Integer deltaI;
    protected Integer length;

    public Integer getDeltaI() {
        return deltaI;
    }

    public void setDeltaI(Integer value) {
        this.deltaI = value;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer value) {
        this.length = value;
    }

}
