/*
 * Extends ChildListModel with profile fields: email, company, address, ID numbers, state and city.
 * One object therefore carries both the list fields and the full profile.
 */
package com.mobile.bonrix.paytomoney.model;

/**
 * One child account with its full profile, as the children list shows it.
 */
public class ChildFullListModel extends ChildListModel {

    /**
     * All String and null until set; the ID number fields are kept as text, so leading zeros
     * survive.
     */
    private String email, companyName, address, addharNo, panNo, GSTNo, stateName, cityName;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddharNo(String addharNo) {
        this.addharNo = addharNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setGSTNo(String GSTNo) {
        this.GSTNo = GSTNo;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
