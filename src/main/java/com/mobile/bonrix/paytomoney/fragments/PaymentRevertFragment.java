package com.mobile.bonrix.paytomoney.fragments;

import com.mobile.bonrix.paytomoney.utils.AppUtils;

/**
 * The transfer form, sent as the REVERT command: takes balance back from the caller's child.
 */
public class PaymentRevertFragment extends PaymentTransferFragment {

    @Override
    protected String requestUrl() {
        // REVERT+<mobile>+<amount>+<pin>; the server reads "+" as a space.
        String msg = "REVERT+" + mob + "+" + amnt + "+" + AppUtils.RECHARGE_REQUEST_PIN;
        return AppUtils.RECHARGEURL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<message>", msg);
    }
}
