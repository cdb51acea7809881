/*
 * Shows the GameInterface exit dialog and reports the user's choice to native code through
 * CmgPayInterface.onQuitResult. It passes true for confirm and false for cancel.
 */
package com.valnetec.kunstudio;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class CmgQuitUI {
    public static void showQuitUI(Context context, final long ud1, final long ud2) {
        GameInterface.exit(context, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                CmgPayInterface.onQuitResult(ud1, ud2, true);
            }
            @Override
            public void onCancelExit() {
                CmgPayInterface.onQuitResult(ud1, ud2, false);
            }
        });
    }
}
