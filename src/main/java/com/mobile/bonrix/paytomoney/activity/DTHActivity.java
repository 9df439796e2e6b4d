package com.mobile.bonrix.paytomoney.activity;

/**
 * The DTH recharge screen: PostpaidActivity's screen with the DTH operators' icons, the DTH
 * command and a subscriber id in place of a mobile number.
 */
public class DTHActivity extends PostpaidActivity {

    @Override
    Integer[] providerImages() {
        return OperatorActivity.dthProvidersImages;
    }

    @Override
    String command() {
        return "DTH";
    }

    @Override
    boolean validNumber(String number) {
        return number.length() > 0;
    }
}
