// Stand-in for the billing service's product details: the product id it describes.
package com.torrario.billing.util;

public class SkuDetails {
    private final String mSku;

    public SkuDetails(String sku) {
        mSku = sku;
    }
}
