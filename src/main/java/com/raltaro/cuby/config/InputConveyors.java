package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InputConveyors complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputConveyors", propOrder = {
    "inputConveyor"
})
public class InputConveyors {

    // Required only in the schema sense. JAXB without schema validation accepts zero entries and
    // gives an empty list.
    @XmlElement(required = true)
    protected List<InputConveyor> inputConveyor;

    /**
     * Gets the value of the inputConveyor property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inputConveyor property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInputConveyor().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InputConveyors.InputConveyor }
     * 
     * 
     */
    public List<InputConveyor> getInputConveyor() {
        // Lazily created, so the getter never returns null and always hands back the same live
        // list.
        if (inputConveyor == null) {
            inputConveyor = new ArrayList<InputConveyor>();
        }
        return this.inputConveyor;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {})
    public static class InputConveyor {

        // connections and functionPoint are optional and null when absent. location is required,
        // but only a schema check turns its absence into an error; otherwise it is null too.
        protected Connections connections;
        protected Integer functionPoint;
        @XmlElement(required = true)
        protected Location location;

        public Connections getConnections() {
            return connections;
        }

        public void setConnections(Connections value) {
            this.connections = value;
        }

        public Integer getFunctionPoint() {
            return functionPoint;
        }

        public void setFunctionPoint(Integer value) {
            this.functionPoint = value;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location value) {
            this.location = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {})
        public static class Connections {

            protected int tt13;
            // The XML element is tt3x with a lower-case x, while the field and accessors use tt3X;
            // without this name JAXB would expect tt3X. Both values are primitive, so absent
            // elements read as 0.
            @XmlElement(name = "tt3x")
            protected int tt3X;

            public int getTt13() {
                return tt13;
            }

            public void setTt13(int value) {
                this.tt13 = value;
            }

            public int getTt3X() {
                return tt3X;
            }

            public void setTt3X(int value) {
                this.tt3X = value;
            }

        }



        /**
         * <p>Java class for anonymous complex type.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {})
        public static class Location {

            // Unlike FlowRackLocations.Location, all three coordinates here are primitive and read
            // as 0 when absent.
            protected int x;
            protected int y;
            protected int side;

            public int getX() {
                return x;
            }

            public void setX(int value) {
                this.x = value;
            }

            public int getY() {
                return y;
            }

            public void setY(int value) {
                this.y = value;
            }

            public int getSide() {
                return side;
            }

            public void setSide(int value) {
                this.side = value;
            }

        }

    }

}
