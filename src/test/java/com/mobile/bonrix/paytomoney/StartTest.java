package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.bonrix.paytomoney.activity.HomeActivity;

import org.junit.Test;

public class StartTest extends StubbedApp {

    @Test
    public void dealerLogsIn() {
        HomeActivity home = login(DEALER, "4444");
        assertEquals("Dealer", HomeActivity.tv_type.getText().toString());
        assertTrue(texts(home.getWindow().getDecorView()), texts(home.getWindow().getDecorView()).contains("Prepaid"));
    }
}
