/*
 * Pairs an operator name with its commission, both kept as text; discount holds the rate itself.
 */
package com.mobile.bonrix.paytomoney.model;

/**
 * The user's commission rate for one operator.
 */
public class CommissionListModel {

    private String operator, discount;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
