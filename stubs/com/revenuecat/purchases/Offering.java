// Stand-in for the RevenueCat billing SDK (billing is not rebuilt here): only the members the app
// calls. It serves the offering "month google play" with a monthly package and answers unpaid.
package com.revenuecat.purchases;

public class Offering {
    private final Package monthly;

    Offering(Package monthly) {
        this.monthly = monthly;
    }

    public Package getMonthly() {
        return monthly;
    }
}
