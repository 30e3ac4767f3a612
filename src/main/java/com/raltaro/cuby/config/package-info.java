/**
 * Places every JAXB type of this package in one XML namespace.
 */
@XmlSchema(namespace = "http://www.example.org/CubyConfig/")
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlSchema;
