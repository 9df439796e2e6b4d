package com.mobile.bonrix.paytomoney.adapter;

/**
 * The DTH plan list adapter.
 */
public class DthBookPlanListAdapter {
}
