/*
 * JAXB-bound holder for four integer motion settings: speed and acceleration on X and on Z. The
 * empty propOrder lets the elements appear in any order.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shuttleDefaultKinematicParametersContainer", propOrder = {

})
public class ShuttleDefaultKinematicParametersContainer {

    // The getters return the fields exactly as stored and apply no default themselves. The 160
    // here and the 100 on the other three fields live only in the annotations, for JAXB and schema
    // use.
    @XmlElement(defaultValue = "160")
    protected Integer speedX;

    @XmlElement(defaultValue = "100")
    protected Integer accelerationX;

    @XmlElement(defaultValue = "100")
    protected Integer speedZ;

    @XmlElement(defaultValue = "100")
    protected Integer accelerationZ;
    
    public Integer getSpeedX() {
        return speedX;
    }

    public void setSpeedX(Integer value) {
        this.speedX = value;
    }

    public Integer getAccelerationX() {
        return accelerationX;
    }

    public void setAccelerationX(Integer value) {
        this.accelerationX = value;
    }

    public Integer getSpeedZ() {
        return speedZ;
    }

    public void setSpeedZ(Integer value) {
        this.speedZ = value;
    }

    public Integer getAccelerationZ() {
        return accelerationZ;
    }

    public void setAccelerationZ(Integer value) {
        this.accelerationZ = value;
    }

}
