// Stand-in for the RevenueCat billing SDK (billing is not rebuilt here): only the members the app
// calls. It serves the offering "month google play" with a monthly package and answers unpaid.
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {
    private PurchasesConfiguration() { }

    public static class Builder {
        public Builder(Context context, String apiKey) { }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration();
        }
    }
}
