package com.valnetec.entertainment.fatalrace;

import java.util.Map;

/**
 * Lookups over the channel configuration table and the IAP item table. An unknown channel, item
 * or column gives false.
 */
public class DesignTableHelper {

	/**
	 * True when the channel's row holds a non-empty value under key.
	 */
	public static boolean channelConfigHasKey(ChannelConfigTable channelTable, String channelID, String key) {
		return !isEmpty(channelConfigValue(channelTable, channelID, key));
	}

	/**
	 * True when the channel's row names under key a column of the IAP item table and item IAPID
	 * holds a non-empty value in that column.
	 */
	public static boolean iapItemHasKey(ChannelConfigTable channelTable, IAPItemTable iapItemTable,
			String channelID, String IAPID, String key) {
		// Both lookups run before the check. An unknown channel gives a null column and an unknown
		// item a null row, and either one gives false.
		String column = channelConfigValue(channelTable, channelID, key);
		Map<String, String> iapItem = iapItemTable.getTable().get(IAPID);
		if (isEmpty(column) || iapItem == null) {
			return false;
		}
		return !isEmpty(iapItem.get(column));
	}

	private static String channelConfigValue(ChannelConfigTable channelTable, String channelID, String key) {
		// An unknown channelID gives null here.
		Map<String, String> channelConfig = channelTable.getTable().get(channelID);
		return channelConfig == null ? null : channelConfig.get(key);
	}

	private static boolean isEmpty(String value) {
		// null and "" count alike, so a missing column and an empty one mean the same.
		return value == null || value.isEmpty();
	}
}
