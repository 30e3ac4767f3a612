/*
 * Checks that the JAXB-bound configuration classes read a small CubyConfig and a CubyData document
 * and write each back as the identical string. One JAXBContext knows both root classes, so the
 * same unmarshaller setup and one marshaller serve both documents.
 */
package com.raltaro.cuby.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.junit.jupiter.api.Test;

class CubyConfigXmlTest {

    /**
     * This is also the expected marshaller output, so element order, the ns2 prefix and the
     * absence of whitespace must match exactly what JAXB writes.
     */
    private static final String CONFIG = "<ns2:CubyConfig xmlns:ns2=\"http://www.example.org/CubyConfig/\">"
            + "<systemName>CBC01</systemName>"
            + "<maintenanceInterface><enabled>true</enabled><port>8080</port></maintenanceInterface>"
            + "<connections><connection type=\"lifter\"><id>7</id><address>127.0.0.1</address><outPort>2001</outPort>"
            + "<inPort>2000</inPort><senderId>201</senderId><receiverId>101</receiverId></connection></connections>"
            + "<aisles><aisle><id>1</id><connectionId>7</connectionId><levels>12</levels><maxX>40</maxX>"
            + "<lifters><lift><id>2</id><side>2</side><xOfSide1>1</xOfSide1><xOfSide2>2</xOfSide2></lift></lifters>"
            + "<MaintenanceAccess><level>1</level><level>6</level></MaintenanceAccess></aisle></aisles>"
            + "</ns2:CubyConfig>";

    private static final String DATA = "<ns2:CubyData xmlns:ns2=\"http://www.example.org/CubyConfig/\">"
            + "<ShuttlesData><ShuttleData><id>12:34:56:78:9a:bc</id><locked>true</locked></ShuttleData></ShuttlesData>"
            + "</ns2:CubyData>";

    @Test
    void readsConfigurationAndDataAndWritesThemBack() throws Exception {
        // With both classes in one context, an unmarshaller returns whichever root type the
        // document's root element names.
        JAXBContext context = JAXBContext.newInstance(CubyConfig.class, CubyData.class);
        CubyConfig config = (CubyConfig) context.createUnmarshaller().unmarshal(new StringReader(CONFIG));

        assertEquals("CBC01", config.getSystemName());
        assertEquals(8080, config.getMaintenanceInterface().getPort());
        Connection connection = config.getConnections().getConnection().get(0);
        // The type attribute value lifter maps to the enum constant LIFTER.
        assertEquals(ConnectionType.LIFTER, connection.getType());
        assertEquals(2001, connection.getOutPort());
        AisleConfig aisle = config.getAisles().getAisle().get(0);
        assertEquals(12, aisle.getLevels());
        assertEquals(2, aisle.getLifters().getLift().get(0).getXOfSide2());

        Marshaller marshaller = context.createMarshaller();
        // A fragment is written without the XML declaration, so the output can equal CONFIG
        // character for character.
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        StringWriter xml = new StringWriter();
        marshaller.marshal(config, xml);
        assertEquals(CONFIG, xml.toString());

        CubyData data = (CubyData) context.createUnmarshaller().unmarshal(new StringReader(DATA));
        assertEquals("12:34:56:78:9a:bc", data.getShuttlesData().getShuttleData().get(0).getId());
        xml = new StringWriter();
        // The same marshaller, with its fragment setting, is reused for the second root type.
        marshaller.marshal(data, xml);
        assertEquals(DATA, xml.toString());
    }
}
