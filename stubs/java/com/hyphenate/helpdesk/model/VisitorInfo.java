// Stand-in for the Hyphenate kefu visitor card: what the customer-service agent would see about the
// user. Serializable so it travels in the chat screen's Intent. Written for this app's callers.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {

    private String description;
    private String nickName;
    private String phone;

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
