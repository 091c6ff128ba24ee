// Stand-in for the RevenueCat billing SDK (billing is not rebuilt here): only the members the app
// calls. It serves the offering "month google play" with a monthly package and answers unpaid.
package com.revenuecat.purchases;

import java.util.Map;

public class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    EntitlementInfos(Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }
}
