// Stand-in for the RevenueCat billing SDK (billing is not rebuilt here): only the members the app
// calls. It serves the offering "month google play" with a monthly package and answers unpaid.
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {
    final Context context;

    private PurchasesConfiguration(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        /**
         * apiKey is ignored here, unlike in the SDK, which authenticates with it.
         */
        public Builder(Context context, String apiKey) {
            this.context = context;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(context);
        }
    }
}
