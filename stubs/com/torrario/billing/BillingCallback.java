// Stand-in for the billing service's callback: the outcome of a setup, purchase or check.
package com.torrario.billing;

public interface BillingCallback {
    void onBilling(boolean ret, String retMessage);
}
