// Stand-in for the ByteDance AppLog game event reporter (not rebuilt here): keeps each reported
// event, its name first and then its values.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameReportHelper {
    public static final List<List<Object>> events = new ArrayList<>();

    private static void keep(Object... event) {
        events.add(Arrays.asList(event));
    }

    public static void onEventRegister(String method, boolean success) {
        keep("register", method, success);
    }

    public static void onEventLogin(String method, boolean success) {
        keep("login", method, success);
    }

    public static void onEventCreateGameRole(String roleId) {
        keep("createGameRole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        keep("updateLevel", level);
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean success, int currencyAmount) {
        // Content type, name, count and the virtual-currency values are dropped here, whereas the
        // ByteDance helper sends every argument with the event.
        keep("checkOut", contentId, currency, success, currencyAmount);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        keep("purchase", contentId, currency, success, currencyAmount);
    }
}
