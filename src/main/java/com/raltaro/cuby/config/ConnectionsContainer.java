/*
 * Holds the list of connection entries read from the configuration.
 */
package com.raltaro.cuby.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for connectionsContainer complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connectionsContainer", propOrder = {
    "connection"
})
public class ConnectionsContainer {

    protected List<Connection> connection;

    /**
     * Gets the value of the connection property.
     */
    public List<Connection> getConnection() {
        // Creates the list on first access, so callers never get null. The live list is returned,
        // and entries are added through getConnection().add.
        if (connection == null) {
            connection = new ArrayList<>();
        }
        return this.connection;
    }

}
