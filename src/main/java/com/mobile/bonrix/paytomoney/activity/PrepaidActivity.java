package com.mobile.bonrix.paytomoney.activity;

/**
 * The prepaid recharge screen: PostpaidActivity's screen with the prepaid operators' icons and the
 * RC command.
 */
public class PrepaidActivity extends PostpaidActivity {

    @Override
    Integer[] providerImages() {
        return OperatorActivity.prepaidProvidersImage;
    }

    @Override
    String command() {
        return "RC";
    }
}
