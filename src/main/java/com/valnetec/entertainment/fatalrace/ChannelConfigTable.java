package com.valnetec.entertainment.fatalrace;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static channel configuration table, keyed by channel id, in the form of IAPItemTable. Every
 * value is a String. Each purchase-method column names the IAPItemTable column that holds that
 * method's pay code on the channel, and is empty where the channel does not offer the method.
 */
public class ChannelConfigTable {

    private Map<String, Map<String, String>> mTable = null;

    public ChannelConfigTable() {
        super();
        mTable = createChannelConfigTable();
    }

    /**
     * This returns the live map, not a copy, so a change made through it is seen by every reader.
     */
    public Map<String, Map<String, String>> getTable() {
        return mTable;
    }

    public static Map<String, Map<String, String>> createChannelConfigTable() {
        // LinkedHashMap keeps channels and columns in insertion order for anyone iterating them.
        Map<String, Map<String, String>> channelConfigTable = new LinkedHashMap<String, Map<String, String>>();

        Map<String, String> channel10000 = new LinkedHashMap<String, String>();
        channel10000.put("channelName", "官方");
        channel10000.put("logoUI", "logo_official");
        // Flags are the strings "TRUE" and "FALSE"; AppStartTest reads channel 10000's "TRUE" as
        // true.
        channel10000.put("apkUpdateEnabled", "TRUE");
        channel10000.put("expensiveIAPItemEnabled", "TRUE");
        channel10000.put("switchPurchaseMethod", "cmgindex");
        channel10000.put("cmgPurchaseMethod", "cmgindex");
        // Empty means the channel offers no mm purchase. A missing column reads as null, and
        // lookups treat null the same as empty.
        channel10000.put("mmPurchaseMethod", "");
        channel10000.put("unicomPurchaseMethod", "cuindex");
        channel10000.put("telecomPurchaseMethod", "ctindex");
        // Values must match an IAPItemTable column name exactly, including the Chinese characters.
        channel10000.put("alipayPurchaseMethod", "CocosPay支付码");
        channel10000.put("360PurchaseMethod", "360MM计费代码");
        channelConfigTable.put("10000", channel10000);

        Map<String, String> channel10360 = new LinkedHashMap<String, String>();
        channel10360.put("channelName", "360");
        channel10360.put("logoUI", "logo_360");
        channel10360.put("apkUpdateEnabled", "FALSE");
        channel10360.put("expensiveIAPItemEnabled", "FALSE");
        channel10360.put("switchPurchaseMethod", "");
        channel10360.put("cmgPurchaseMethod", "");
        channel10360.put("mmPurchaseMethod", "360MM计费代码");
        channel10360.put("unicomPurchaseMethod", "");
        channel10360.put("telecomPurchaseMethod", "360电信计费代码");
        channel10360.put("alipayPurchaseMethod", "");
        // mm and 360 name the same column here, so on this channel they share pay codes.
        channel10360.put("360PurchaseMethod", "360MM计费代码");
        channelConfigTable.put("10360", channel10360);

        return channelConfigTable;
    }

}
