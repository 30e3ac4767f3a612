package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BlockedLocations complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockedLocations", propOrder = {
    "location"
})
public class BlockedLocations {

    // Stays null until getLocation is first called.
    protected List<BlockedLocations.Location> location;

    /**
     * Gets the value of the location property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the location property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BlockedLocations.Location }
     * 
     * 
     */
    public List<BlockedLocations.Location> getLocation() {
        // Creates the list on first use, so callers never see null. Adding to the returned list
        // changes this object.
        if (location == null) {
            location = new ArrayList<>();
        }
        return this.location;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
    })
    public static class Location {
    	
        // The empty propOrder on Location lets the elements appear in any order. x and side are
        // primitives and read as 0 when absent. toX, y, toY and depth are Integer, so null can be
        // told apart from a given 0.
        protected int x;
        // This is null when no toX was given, and callers must handle that before unboxing.
        protected Integer toX;
        protected Integer y;
        protected Integer toY;
        protected int side;
        protected Integer depth;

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
         * Gets the value of the toX property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getToX() {
            return toX;
        }

        /**
         * Sets the value of the toX property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setToX(Integer value) {
            this.toX = value;
        }

        /**
         * Gets the value of the y property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getY() {
            return y;
        }

        /**
         * Sets the value of the y property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setY(Integer value) {
            this.y = value;
        }

        /**
         * Gets the value of the toY property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getToY() {
            return toY;
        }

        /**
         * Sets the value of the toY property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setToY(Integer value) {
            this.toY = value;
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
         * Gets the value of the depth property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getDepth() {
            return depth;
        }

        /**
         * Sets the value of the depth property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setDepth(Integer value) {
            this.depth = value;
        }

    }

}
