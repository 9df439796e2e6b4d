package com.mobile.bonrix.paytomoney.model;

/**
 * A bank branch's IFSC code.
 */
public class BankIfscBean {
}
