/*
 * Holds one transaction record as a plain mutable bean. Every value, including amounts, balances,
 * commission and dates, is a String with a getter and setter pair, and nothing is parsed,
 * validated or defaulted. Fields stay null until their setter is called, so callers that compare
 * or parse them must handle null themselves. No field is derived from another; for example, the
 * closing balance is never computed from the opening balance and the amount here.
 */
package com.mobile.bonrix.paytomoney.model;

public class TranscationModel {

    /**
     * All fields share one String declaration. Numeric-looking ones such as Amount, Surcharge and
     * OpeningBal hold whatever text was set, for example "10.50", so any arithmetic needs an
     * explicit parse by the caller.
     */
    private String I, Dealer, RechargeId, ServiceName, MobileNo, Amount, Status, Circle,
            IPAddress, OperatorId, CreatedDate, Surcharge, PersonalSurcharge, Incentive, Source,
            Reason, RechargeType, GateWayName, OpeningBal, ClosingBal, Commission, sStatus;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getDealer() {
        return Dealer;
    }

    public void setDealer(String dealer) {
        Dealer = dealer;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * The parameter has the same name as the field, so this setter has to assign through this; a
     * bare assignment would only set the parameter to itself.
     */
    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public String getPersonalSurcharge() {
        return PersonalSurcharge;
    }

    public void setPersonalSurcharge(String personalSurcharge) {
        PersonalSurcharge = personalSurcharge;
    }

    public String getIncentive() {
        return Incentive;
    }

    public void setIncentive(String incentive) {
        Incentive = incentive;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getGateWayName() {
        return GateWayName;
    }

    public void setGateWayName(String gateWayName) {
        GateWayName = gateWayName;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    /**
     * sStatus is a field separate from Status, and setting one leaves the other unchanged. The
     * accessor names keep the lower-case s prefix, so they are getsStatus and setsStatus rather
     * than getSStatus.
     */
    public String getsStatus() {
        return sStatus;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
