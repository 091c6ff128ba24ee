// Stand-in for the RevenueCat billing SDK (billing is not rebuilt here): only the members the app
// calls. It serves the offering "month google play" with a monthly package and answers unpaid.
package com.revenuecat.purchases;

import android.app.Activity;

public class PurchaseParams {
    private PurchaseParams() { }

    public static class Builder {
        /**
         * Both arguments are ignored here, where the SDK keeps them.
         */
        public Builder(Activity activity, Package packageToPurchase) { }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
