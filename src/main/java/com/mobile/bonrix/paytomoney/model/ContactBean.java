package com.mobile.bonrix.paytomoney.model;

/**
 * A phone-book entry: a contact's name and one of its numbers.
 */
public class ContactBean {

    private String name, phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
