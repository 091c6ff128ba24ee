// Stand-in for the RevenueCat billing SDK (billing is not rebuilt here): only the members the app
// calls. It serves the offering "month google play" with a monthly package and answers unpaid.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * No entitlement is active and a purchase always fails; only a test's own call to
 * grantEntitlement makes one active, as a purchase made elsewhere on the same account would.
 */
public class Purchases {
    private static Purchases sharedInstance;
    /** The store account on this device: what is granted stays with the application across configure. */
    private static final Map<Context, Map<String, EntitlementInfo>> accounts = new WeakHashMap<>();
    private final Map<String, EntitlementInfo> entitlements;

    private Purchases(Map<String, EntitlementInfo> entitlements) {
        this.entitlements = entitlements;
    }

    /**
     * Does nothing here, where the SDK turns on its debug logging.
     */
    public static void setDebugLogsEnabled(boolean enabled) { }

    public static Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(accounts.computeIfAbsent(
                configuration.context.getApplicationContext(), application -> new HashMap<>()));
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases.configure has not been called");
        }
        return sharedInstance;
    }

    /** For tests only. */
    public void grantEntitlement(String identifier) {
        entitlements.put(identifier, new EntitlementInfo(true));
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        Map<String, Offering> all = new HashMap<>();
        // Always the same single offering, built here, where the SDK fetches offerings from its
        // servers.
        all.put("month google play", new Offering(new Package(new StoreProduct())));
        callback.onReceived(new Offerings(all));
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        callback.onError(new PurchasesError("Billing is not available in this build"), false);
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    private CustomerInfo customerInfo() {
        return new CustomerInfo(new EntitlementInfos(new HashMap<>(entitlements)));
    }
}
