package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for maintenanceUI complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maintenanceUI", propOrder = {})
public class MaintenanceUI {

    // enabled and port are primitives, so a missing element reads as false and 0 rather than null.
    protected boolean enabled;

    protected int port;

    // false fills in only for an empty element. When sslEnabled is absent, the field and
    // isSslEnabled are null.
    @XmlElement(defaultValue = "false")
    protected Boolean sslEnabled;

    // Bound as xs:string in the schema, and JAXB converts the element text to and from RoleName.
    // Null when absent.
    @XmlSchemaType(name = "string")
    protected RoleName defaultRole;

    // Wrapper users around repeated user elements of type UserContainer; null when absent.
    protected Users users;

    /**
     * Gets the value of the enabled property.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the port property.
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the value of the port property.
     */
    public void setPort(int value) {
        this.port = value;
    }

    /**
     * Gets the value of the sslEnabled property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isSslEnabled() {
        return sslEnabled;
    }

    /**
     * Sets the value of the sslEnabled property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setSslEnabled(Boolean value) {
        this.sslEnabled = value;
    }

    /**
     * Gets the value of the defaultRole property.
     *
     * @return possible object is {@link RoleName }
     */
    public RoleName getDefaultRole() {
        return defaultRole;
    }

    /**
     * Sets the value of the defaultRole property.
     *
     * @param value allowed object is {@link RoleName }
     */
    public void setDefaultRole(RoleName value) {
        this.defaultRole = value;
    }

    /**
     * Gets the value of the users property.
     *
     * @return possible object is {@link Users }
     */
    public Users getUsers() {
        return users;
    }

    /**
     * Sets the value of the users property.
     *
     * @param value allowed object is {@link Users }
     */
    public void setUsers(Users value) {
        this.users = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "user"
    })
    public static class Users {

        protected List<UserContainer> user;

        /**
         * Gets the value of the user property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the user property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUser().add(newItem);
         * </pre>
         * <p>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link UserContainer }
         */
        public List<UserContainer> getUser() {
            // Lazily created, so the getter never returns null and changes to the returned list
            // are marshalled.
            if (user == null) {
                user = new ArrayList<>();
            }
            return this.user;
        }

    }

}
