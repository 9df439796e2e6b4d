package com.mobile.bonrix.paytomoney.model;

/**
 * A beneficiary of the remitter's list.
 */
public class BenificiaryListModel {
}
