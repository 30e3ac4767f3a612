package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorLocation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorLocation", propOrder = {
    "aisle",
    "y",
    "x",
    "depth",
    "side",
    "issue",
    "tuId"
})
public class ErrorLocation {

    // The propOrder fixes marshalling order as aisle, y, x, depth, side, issue, tuId; y comes
    // before x. The five coordinates are primitive ints, so a missing element unmarshals to 0 and
    // cannot be told apart from an explicit 0.
    protected int aisle;
    protected int y;
    protected int x;
    protected int depth;
    protected int side;
    // issue and tuId are Strings and stay null when their elements are absent.
    protected String issue;
    protected String tuId;

    /**
     * Gets the value of the aisle property.
     * 
     */
    public int getAisle() {
        return aisle;
    }

    /**
     * Sets the value of the aisle property.
     * 
     */
    public void setAisle(int value) {
        this.aisle = value;
    }

    /**
     * Gets the value of the y property.
     * 
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the value of the y property.
     * 
     */
    public void setY(int value) {
        this.y = value;
    }

    /**
     * Gets the value of the x property.
     * 
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the value of the x property.
     * 
     */
    public void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the value of the depth property.
     * 
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Sets the value of the depth property.
     * 
     */
    public void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Gets the value of the side property.
     * 
     */
    public int getSide() {
        return side;
    }

    /**
     * Sets the value of the side property.
     * 
     */
    public void setSide(int value) {
        this.side = value;
    }

    /**
     * Gets the value of the issue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssue() {
        return issue;
    }

    /**
     * Sets the value of the issue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssue(String value) {
        this.issue = value;
    }

    /**
     * Gets the value of the tuId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTuId() {
        return tuId;
    }

    /**
     * Sets the value of the tuId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTuId(String value) {
        this.tuId = value;
    }

}
