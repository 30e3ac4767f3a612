package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for connection complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connection", propOrder = {})
public class Connection {

    // The empty propOrder lets elements appear in any order. id, outPort and inPort are primitives
    // and read as 0 when absent.
    protected int id;
    
    // required = true describes the XML schema only, so getAddress can still return null on an
    // object built in code.
    @XmlElement(required = true)
    protected String address;
    
    protected int outPort;
    
    protected int inPort;

    // The declared defaults 201 and 101 apply to the XML only. getSenderId and getReceiverId
    // return null when the element was not given.
    @XmlElement(defaultValue = "201")
    protected Integer senderId;

    @XmlElement(defaultValue = "101")
    protected Integer receiverId;

    // Has no declared default and is null when absent.
    protected Integer version;

    // Read from the "type" attribute, not from an element. Its XML text must be one of the
    // ConnectionType values.
    @XmlAttribute(name = "type")
    protected ConnectionType type;

    /**
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value) {
        this.id = value;
    }

    /**
     * Gets the value of the address property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the outPort property.
     * 
     */
    public int getOutPort() {
        return outPort;
    }

    /**
     * Sets the value of the outPort property.
     * 
     */
    public void setOutPort(int value) {
        this.outPort = value;
    }

    /**
     * Gets the value of the inPort property.
     * 
     */
    public int getInPort() {
        return inPort;
    }

    /**
     * Sets the value of the inPort property.
     * 
     */
    public void setInPort(int value) {
        this.inPort = value;
    }

    /**
     * Gets the value of the senderId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSenderId() {
        return senderId;
    }

    /**
     * Sets the value of the senderId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSenderId(Integer value) {
        this.senderId = value;
    }

    /**
     * Gets the value of the receiverId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getReceiverId() {
        return receiverId;
    }

    /**
     * Sets the value of the receiverId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setReceiverId(Integer value) {
        this.receiverId = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setVersion(Integer value) {
        this.version = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link ConnectionType }
     *     
     */
    public ConnectionType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConnectionType }
     *     
     */
    public void setType(ConnectionType value) {
        this.type = value;
    }

}
