package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LifterConfig complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifterConfig", propOrder = {})
public class LifterConfig {

    // The empty propOrder allows any element order. id, side, xOfSide1 and xOfSide2 are primitive
    // and read as 0 when absent. Every other member is nullable and stays null when its element is
    // missing.
    protected int id;
    protected String schematicId;
    protected Integer connectionId;
    protected int side;
    // With field access the element names follow the field names, xOfSide1 and xOfSide2. Under
    // JavaBeans naming, getXOfSide1 maps to the property XOfSide1, because two leading capitals
    // are kept as they are. Switching to property access would therefore change the element names.
    protected int xOfSide1;
    protected int xOfSide2;
    protected Integer conveyorSide;
    protected Integer inputLevel;
    protected Integer outputLevel;
    // The wrappers inputs and outputs hold repeated input or output elements of type InOutput.
    // Both wrappers are optional and null when absent.
    protected Inputs inputs;
    protected Outputs outputs;
    // lhd1MaxY and lhd2MinY are optional Integers. Null means the element was absent, so unbox
    // only after a null check.
    protected Integer lhd1MaxY;
    protected Integer lhd2MinY;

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
     * Gets the value of the schematicId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchematicId() {
        return schematicId;
    }

    /**
     * Sets the value of the schematicId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchematicId(String value) {
        this.schematicId = value;
    }

    /**
     * Gets the value of the connectionId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getConnectionId() {
        return connectionId;
    }

    /**
     * Sets the value of the connectionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setConnectionId(Integer value) {
        this.connectionId = value;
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
     * Gets the value of the xOfSide1 property.
     * 
     */
    public int getXOfSide1() {
        return xOfSide1;
    }

    /**
     * Sets the value of the xOfSide1 property.
     * 
     */
    public void setXOfSide1(int value) {
        this.xOfSide1 = value;
    }

    /**
     * Gets the value of the xOfSide2 property.
     * 
     */
    public int getXOfSide2() {
        return xOfSide2;
    }

    /**
     * Sets the value of the xOfSide2 property.
     * 
     */
    public void setXOfSide2(int value) {
        this.xOfSide2 = value;
    }

    /**
     * Gets the value of the conveyorSide property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getConveyorSide() {
        return conveyorSide;
    }

    /**
     * Sets the value of the conveyorSide property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setConveyorSide(Integer value) {
        this.conveyorSide = value;
    }

    /**
     * Gets the value of the inputLevel property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getInputLevel() {
        return inputLevel;
    }

    /**
     * Sets the value of the inputLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setInputLevel(Integer value) {
        this.inputLevel = value;
    }

    /**
     * Gets the value of the outputLevel property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOutputLevel() {
        return outputLevel;
    }

    /**
     * Sets the value of the outputLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOutputLevel(Integer value) {
        this.outputLevel = value;
    }

    /**
     * Gets the value of the inputs property.
     * 
     * @return
     *     possible object is
     *     {@link Inputs }
     *     
     */
    public Inputs getInputs() {
        return inputs;
    }

    /**
     * Sets the value of the inputs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Inputs }
     *     
     */
    public void setInputs(Inputs value) {
        this.inputs = value;
    }

    /**
     * Gets the value of the outputs property.
     * 
     * @return
     *     possible object is
     *     {@link Outputs }
     *     
     */
    public Outputs getOutputs() {
        return outputs;
    }

    /**
     * Sets the value of the outputs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Outputs }
     *     
     */
    public void setOutputs(Outputs value) {
        this.outputs = value;
    }

    /**
     * Gets the value of the lhd1MaxY property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLhd1MaxY() {
        return lhd1MaxY;
    }

    /**
     * Sets the value of the lhd1MaxY property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLhd1MaxY(Integer value) {
        this.lhd1MaxY = value;
    }

    /**
     * Gets the value of the lhd2MinY property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLhd2MinY() {
        return lhd2MinY;
    }

    /**
     * Sets the value of the lhd2MinY property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLhd2MinY(Integer value) {
        this.lhd2MinY = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "input"
    })
    public static class Inputs {

        // Required only in the schema sense. Without validation, an inputs wrapper with no input
        // children yields an empty list.
        @XmlElement(required = true)
        protected List<InOutput> input;

        /**
         * Gets the value of the input property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the input property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getInput().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link InOutput }
         * 
         * 
         */
        public List<InOutput> getInput() {
            // Lazily created, so the getter never returns null and always gives the same live
            // list.
            if (input == null) {
                input = new ArrayList<InOutput>();
            }
            return this.input;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "output"
    })
    public static class Outputs {

        // Required only in the schema sense. Without validation, an outputs wrapper with no output
        // children yields an empty list.
        @XmlElement(required = true)
        protected List<InOutput> output;

        /**
         * Gets the value of the output property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the output property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOutput().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link InOutput }
         *
         *
         */
        public List<InOutput> getOutput() {
            // Lazily created, so the getter never returns null and always gives the same live
            // list.
            if (output == null) {
                output = new ArrayList<InOutput>();
            }
            return this.output;
        }

    }

}
