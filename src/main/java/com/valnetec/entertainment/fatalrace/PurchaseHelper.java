/*
 * Decides whether a given payment method may be offered for one in-app item. The carrier methods
 * first require a SIM card from the matching carrier. Each method then needs its column key in the
 * design tables for the channel and item. The column names come from string resources. Because
 * every check is joined with &&, later checks are skipped once one returns false.
 */
package com.valnetec.entertainment.fatalrace;

import android.content.Context;

public class PurchaseHelper {
	/**
	 * Needs a SIM from the carrier that isMobileSimCard checks for, plus the switch-purchase key
	 * on the item. Unlike the CMG and MM checks, no channel-level key is checked.
	 */
	public static boolean capableOfSwitchPurchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return IMSIUtil.hasSimCard(context) &&
				IMSIUtil.isMobileSimCard(context) &&
				DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_switchPurchaseMethod));
	}
	/**
	 * Needs the CMG column both at channel level and on the item, so an item key alone is not
	 * enough.
	 */
	public static boolean capableOfCMGPurchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return IMSIUtil.hasSimCard(context) &&
				IMSIUtil.isMobileSimCard(context) &&
				DesignTableHelper.channelConfigHasKey(data.channelConfigTable, data.channelID,
					data.activity.getResources().getString(R.string.channelConfigTable_column_cmgPurchaseMethod)) &&
				DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_cmgPurchaseMethod));
	}
	/**
	 * Same shape as the CMG check, using the MM column.
	 */
	public static boolean capableOfMMPurchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return IMSIUtil.hasSimCard(context) &&
				IMSIUtil.isMobileSimCard(context) &&
				DesignTableHelper.channelConfigHasKey(data.channelConfigTable, data.channelID,
					data.activity.getResources().getString(R.string.channelConfigTable_column_mmPurchaseMethod)) &&
				DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_mmPurchaseMethod));
	}
	public static boolean capableOfUnicomPurchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return IMSIUtil.hasSimCard(context) &&
				IMSIUtil.isUnicomSimCard(context) &&
				DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_unicomPurchaseMethod));
	}
	public static boolean capableOfTelecomPurchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return IMSIUtil.hasSimCard(context) &&
				IMSIUtil.isTelecomSimCard(context) &&
				DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_telecomPurchaseMethod));
	}
	/**
	 * Needs no SIM check; only the item-level key decides.
	 */
	public static boolean capableOfAlipayPurchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_alipayPurchaseMethod));
	}
	public static boolean capableOfQihu360Purchase(final AdaptData data, final String IAPID) {
		Context context = data.activity;
		return DesignTableHelper.iapItemHasKey(data.channelConfigTable, data.IAPItemTable, data.channelID, IAPID,
						context.getResources().getString(R.string.channelConfigTable_column_360PurchaseMethod));
	}
}
