/*
 * Holds one money-transfer transaction's recipient, bank, account, amount, identifiers and status.
 * Every field is a String, and the class exposes them through getters only.
 */
package com.mobile.bonrix.paytomoney.model;

/**
 * One money-transfer transaction as the transaction rows show it.
 */
public class DMTTransBeanNewAll {

    /**
     * rechargeId, transactionId and bankRefrenceNo are three separate identifiers of the same
     * transaction; no getter merges or picks between them.
     */
    private String recipient_name, mobileNo, recipient_mobile, bankName, createdDate, ifsc, accountno, serviceName, amount, rechargeId, transactionId, bankRefrenceNo, transactionStatus, recipient_id_type;

    public String getRecipient_name() {
        return recipient_name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * The amount is text, so formatting or summing is up to the reader.
     */
    public String getAmount() {
        return amount;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getBankRefrenceNo() {
        return bankRefrenceNo;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getRecipient_id_type() {
        return recipient_id_type;
    }
}
