// Stand-in for the billing service's product query callback.
package com.torrario.billing;

import com.torrario.billing.util.SkuDetails;

import java.util.Map;

public interface QueryCallback {
    void onQueryFinished(boolean ret, Map<String, SkuDetails> products);
}
