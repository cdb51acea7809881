/*
 * Reads the SIM's subscriber ID and classifies it by its leading digits. A null ID becomes an
 * empty string, so every prefix check is false and hasSimCard reports false when no ID is
 * available.
 */
package com.valnetec.entertainment.fatalrace;

import android.content.Context;
import android.telephony.TelephonyManager;

public class IMSIUtil  {

    public static String getIMSI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        // getSubscriberId returns null when no ID can be read, so callers get an empty string
        // instead.
        if( imsi == null ) {
            imsi = "";
        }
        return imsi;
    }


    // 判断移动手机卡
    public static boolean isMobileSimCard(Context ctx) {
        String imsi = getIMSI(ctx);
        // Each check matches fixed five-digit prefixes with startsWith, and the prefixes differ,
        // so an ID matches at most one of the three checks.
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            return true;
        }
        return false;
    }

    // 判断电信SIM卡
    public static boolean isTelecomSimCard(Context ctx) {
        String imsi = getIMSI(ctx);
        if (imsi.startsWith("46003")) {
            return true;
        }
        return false;
    }

    // 判断联通SIM卡
    public static boolean isUnicomSimCard(Context ctx) {
        String imsi = getIMSI(ctx);
        if (imsi.startsWith("46001")) {
            return true;
        }
        return false;
    }

    // 判断是否存在SIM卡
    public static boolean hasSimCard(Context ctx) {
        if( getIMSI(ctx).isEmpty() ) {
            return false;
        }
        return true;
    }
}
