/*
 * Routes lifecycle and redeem events to setup steps for the game client. On the application-create
 * event it reads the channel id from resources, looks up that channel's row in the channel config
 * table, and stores name, logo, update and expensive-item flags on the shared AdaptData. The
 * activity-create event then optionally initialises a payment interface through reflection, starts
 * CCRedeem, and passes the stored channel values to ClientJNI. So the application event must come
 * first. The redeem event forwards a code to CCRedeem and reports the outcome back through
 * ClientJNI.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.valnetec.CCRedeem;
import com.valnetec.CCRedeemListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class MainAdaptEntry {

    /**
     * args is read only for the redeem event. It needs a String at args[0] and an Integer at
     * args[1], or a cast, unboxing or index exception is thrown. The reflection exceptions come
     * from the activity branch.
     */
    public static void onEvent(AdaptData.Event event, final AdaptData data, Object... args)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        Activity activity = data.activity;
        if (event == AdaptData.Event.Event_Application_onCreate) {
            Context application = data.app;
            Resources resources = application.getResources();

            Log.d(data.logTag, "cocoRedeemAppID: " + application.getResources().getString(R.string.cocoRedeemAppID));

            String channelId = resources.getString(R.string.channelId);
            data.channelID = channelId;

            // Channel configurations.
            Map<String, Map<String, String>> channelConfigTable = data.channelConfigTable.getTable();
            // The channel id from resources must be a key in the table, otherwise channelConfig is
            // null and the next line throws NullPointerException.
            Map<String, String> channelConfig = channelConfigTable.get(data.channelID);
            data.channelName = channelConfig.get(resources.getString(R.string.channelConfigTable_column_channelName));
            data.logoUI = channelConfig.get(resources.getString(R.string.channelConfigTable_column_logoUI));
            // parseBoolean gives true only for "true" in any case. A missing column yields null
            // and so false.
            data.apkUpdateEnabled = Boolean.parseBoolean(channelConfig.get(resources.getString(R.string.channelConfigTable_column_apkUpdateEnabled)));
            data.expensiveIAPItemEnabled = Boolean.parseBoolean(channelConfig.get(resources.getString(R.string.channelConfigTable_column_expensiveIAPItemEnabled)));
        } else if (event == AdaptData.Event.Event_Activity_onCreate) {
            // The interface is reached by name only when ClientJNI.hasClass reports the API class.
            // A missing class or method throws, and that exception leaves onEvent.
            if (ClientJNI.hasClass("com.cocospay.CocosPayApi")) {
                Class<?> cocosPayInterface = Class.forName("com.valnetec.entertainment.fatalrace.CocosPayInterface");
                // Only checks that getChannelID exists; it is not invoked.
                cocosPayInterface.getDeclaredMethod("getChannelID", Context.class);

                Method initMethod = cocosPayInterface.getDeclaredMethod("init", Context.class);
                // The null receiver means init must be static. Otherwise invoke throws
                // NullPointerException.
                initMethod.invoke(null, activity);
            }

            // Coco Redeem
            CCRedeem.init(activity, activity.getResources().getString(R.string.cocoRedeemAppID), data.channelID);

            // These use the values stored by the application event. If that event has not run,
            // they pass whatever AdaptData held before.
            ClientJNI.setChannelName(data.channelName);
            ClientJNI.setChannelID(data.channelID);
            ClientJNI.enableExpensiveIAPItem(data.expensiveIAPItemEnabled);
            ClientJNI.onActivityCreate(activity);
        } else if (event == AdaptData.Event.Event_CoCo_RedeemWithCode) {
            final String redeemCode = (String) args[0];
            final int userData = (Integer) args[1];
            Log.d(data.logTag, "CCRedeemListener: " + redeemCode);

            // Success and failure both call the same method with the same userData, passing
            // giftOption or errorCode as the first argument, so the two cases share one callback
            // path.
            CCRedeem.redeemWithCode(redeemCode, new CCRedeemListener() {
                @Override
                public void redeemSuccess(int giftOption) {
                    Log.d(data.logTag, "CCRedeemListener redeemSuccess: " + giftOption);
                    ClientJNI.onCocoRedeemResult(giftOption, userData);
                }

                @Override
                public void redeemFailed(int errorCode, String errorDesc) {
                    Log.d(data.logTag, "CCRedeemListener redeemFailed: " + errorCode);
                    ClientJNI.onCocoRedeemResult(errorCode,userData);
                }
            });
        }
    }

}
