package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Suppresses every warning the compiler or IDE would report for this class. All four fields are
 * marked required, which JAXB enforces only when a schema is set; otherwise any of them may be
 * null. The empty propOrder allows any element order.
 */
@SuppressWarnings("ALL")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LighthouseConfig", propOrder = {})
public class LighthouseConfig {

    @XmlElement(required = true)
    protected String urlPrefix;

    @XmlElement(required = true)
    protected String clientId;

    @XmlElement(required = true)
    protected String secret;

    @XmlElement(required = true)
    protected String keycloakUrl;

    /**
     * Gets the value of the urlPrefix property.
     *
     * @return possible object is {@link String }
     */
    public String getUrlPrefix() {
        return urlPrefix;
    }

    /**
     * Sets the value of the urlPrefix property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUrlPrefix(String value) {
        this.urlPrefix = value;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String value) {
        this.secret = value;
    }

    public String getKeycloakUrl() {
        return keycloakUrl;
    }

    public void setKeycloakUrl(String value) {
        this.keycloakUrl = value;
    }


}
