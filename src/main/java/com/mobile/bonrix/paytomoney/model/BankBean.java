package com.mobile.bonrix.paytomoney.model;

/**
 * A bank of the money-transfer bank list.
 */
public class BankBean {
}
