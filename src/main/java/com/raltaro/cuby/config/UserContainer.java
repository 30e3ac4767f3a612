/*
 * JAXB-bound user entry with a required name and role and two optional fields, pwd and pwdSha256.
 * Its elements may appear in any order.
 */
package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userContainer", propOrder = {

})
public class UserContainer {

    @XmlElement(required = true)
    protected String name;
    // pwd and pwdSha256 are independent: nothing in this class requires either one or checks that
    // they agree.
    protected String pwd;
    protected String pwdSha256;
    // Written in XML as the enum constant's name in a plain string, so only SSI, OPERATOR or
    // OBSERVER will map to a role.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected RoleName role;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String value) {
        this.pwd = value;
    }

    public String getPwdSha256() {
        return pwdSha256;
    }

    public void setPwdSha256(String value) {
        this.pwdSha256 = value;
    }

    public RoleName getRole() {
        return role;
    }

    public void setRole(RoleName value) {
        this.role = value;
    }

}
