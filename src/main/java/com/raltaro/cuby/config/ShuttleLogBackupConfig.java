/*
 * JAXB-bound settings for shuttle log backups, made of a path, a backup count, and a user and
 * password pair. The empty propOrder allows the elements in any order.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShuttleLogBackupConfig", propOrder = {

})
public class ShuttleLogBackupConfig {

    // Has no annotation and no default, so it may be null after reading, and callers must check it
    // before use.
    protected String path;
    // The getters do not apply this default or the ones on user and password; each returns
    // whatever value was stored.
    @XmlElement(defaultValue = "3")
    protected Integer numberOfBackups;
    @XmlElement(defaultValue = "service")
    protected String user;
    @XmlElement(defaultValue = "service")
    protected String password;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public Integer getNumberOfBackups() {
        return numberOfBackups;
    }

    public void setNumberOfBackups(Integer value) {
        this.numberOfBackups = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

}
