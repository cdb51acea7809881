/*
 * Builds a fixed catalogue of purchasable items as nested string maps and hands it out through an
 * instance. The static builder creates a new outer LinkedHashMap, fills one inner map per item
 * with the same twelve keys in the same order, and stores each inner map under a key equal to its
 * "id" value. The constructor calls the builder once and keeps the result, and getTable returns
 * that same map, so whoever holds it can change the instance's table.
 */
package com.valnetec.entertainment.fatalrace;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one table per instance, built when the instance is constructed. No other state is kept.
 */
public class IAPItemTable {

    /**
     * Set to null here, then replaced in the constructor, so after construction it is never null.
     */
    private Map<String, Map<String, String>> mTable = null;

    /**
     * Each instance gets its own newly built table, so changes made through one instance's
     * getTable do not reach another instance.
     */
    public IAPItemTable() {
        super();
        mTable = createIAPItemTable();
    }

    /**
     * Returns the stored map itself rather than a copy, so puts or removes by a caller change what
     * later calls return.
     */
    public Map<String, Map<String, String>> getTable() {
        return mTable;
    }

    /**
     * Builds a new map on every call, with items "1" through "18" in that order. Being static, it
     * can be called without an instance.
     */
    public static Map<String, Map<String, String>> createIAPItemTable() {
        // LinkedHashMap keeps insertion order, so iterating the result visits items 1 to 18 in
        // turn, and each item's fields in the order they are put.
        Map<String, Map<String, String>> iapItemTable = new LinkedHashMap<String, Map<String, String>>();

        // Every item map gets the same twelve keys. All values are stored as text, so numbers and
        // the TRUE/FALSE flags must be parsed by whoever reads them.
        Map<String, String> iapItem1 = new LinkedHashMap<String, String>();
        // The "id" value must match the outer key used at the end of the block ("1" here). Nothing
        // checks this, so a copied block must change both.
        iapItem1.put("id", "1");
        iapItem1.put("desc", "原地复活");
        // cmgindex is the id padded to three digits: "001" for item 1, up to "018" for item 18.
        iapItem1.put("cmgindex", "001");
        // In every item, cm_protype "2" goes with cmgisrepeated "TRUE" and "1" goes with "FALSE".
        // Items 1 and 4 to 11 use the first pair, and items 2, 3 and 12 to 18 use the second.
        iapItem1.put("cm_protype", "2");
        iapItem1.put("cmgisrepeated", "TRUE");
        // mmindex and the next key share a fixed prefix each, and their last two digits equal the
        // id: "…01" for item 1, "…18" for item 18.
        iapItem1.put("mmindex", "30000896254901");
        iapItem1.put("360MM计费代码", "30000899190101");
        iapItem1.put("cuindex", "001");
        // For items 1 to 15 the three numeric codes each rise by one per item. For example,
        // ctindex is 5171983 for item 1 and 5171983 + 14 = 5171997 for item 15.
        iapItem1.put("ctindex", "5171983");
        iapItem1.put("360电信计费代码", "5173550");
        iapItem1.put("电信运营商", "5171418");
        // The number after "immortalracer" does not follow the id. Item 6 uses 14 and item 7 uses
        // 6, so this value cannot be derived from the id.
        iapItem1.put("CocosPay支付码", "immortalracer1");
        // put replaces any earlier entry with the same key, so a repeated outer key would silently
        // drop the first item while keeping its original position.
        iapItemTable.put("1", iapItem1);

        // Item 2 is the first with cm_protype "1" and cmgisrepeated "FALSE".
        Map<String, String> iapItem2 = new LinkedHashMap<String, String>();
        iapItem2.put("id", "2");
        iapItem2.put("desc", "新手礼包");
        iapItem2.put("cmgindex", "002");
        iapItem2.put("cm_protype", "1");
        iapItem2.put("cmgisrepeated", "FALSE");
        iapItem2.put("mmindex", "30000896254902");
        iapItem2.put("360MM计费代码", "30000899190102");
        iapItem2.put("cuindex", "002");
        iapItem2.put("ctindex", "5171984");
        iapItem2.put("360电信计费代码", "5173551");
        iapItem2.put("电信运营商", "5171419");
        iapItem2.put("CocosPay支付码", "immortalracer2");
        iapItemTable.put("2", iapItem2);

        Map<String, String> iapItem3 = new LinkedHashMap<String, String>();
        iapItem3.put("id", "3");
        iapItem3.put("desc", "变形大黄蜂");
        iapItem3.put("cmgindex", "003");
        iapItem3.put("cm_protype", "1");
        iapItem3.put("cmgisrepeated", "FALSE");
        iapItem3.put("mmindex", "30000896254903");
        iapItem3.put("360MM计费代码", "30000899190103");
        iapItem3.put("cuindex", "003");
        iapItem3.put("ctindex", "5171985");
        iapItem3.put("360电信计费代码", "5173552");
        iapItem3.put("电信运营商", "5171420");
        iapItem3.put("CocosPay支付码", "immortalracer3");
        iapItemTable.put("3", iapItem3);

        // Items 4 through 11 all keep cm_protype "2" and cmgisrepeated "TRUE", like item 1.
        Map<String, String> iapItem4 = new LinkedHashMap<String, String>();
        iapItem4.put("id", "4");
        iapItem4.put("desc", "50个宝石");
        iapItem4.put("cmgindex", "004");
        iapItem4.put("cm_protype", "2");
        iapItem4.put("cmgisrepeated", "TRUE");
        iapItem4.put("mmindex", "30000896254904");
        iapItem4.put("360MM计费代码", "30000899190104");
        iapItem4.put("cuindex", "004");
        iapItem4.put("ctindex", "5171986");
        iapItem4.put("360电信计费代码", "5173553");
        iapItem4.put("电信运营商", "5171421");
        iapItem4.put("CocosPay支付码", "immortalracer4");
        iapItemTable.put("4", iapItem4);

        Map<String, String> iapItem5 = new LinkedHashMap<String, String>();
        iapItem5.put("id", "5");
        iapItem5.put("desc", "100个宝石");
        iapItem5.put("cmgindex", "005");
        iapItem5.put("cm_protype", "2");
        iapItem5.put("cmgisrepeated", "TRUE");
        iapItem5.put("mmindex", "30000896254905");
        iapItem5.put("360MM计费代码", "30000899190105");
        iapItem5.put("cuindex", "005");
        iapItem5.put("ctindex", "5171987");
        iapItem5.put("360电信计费代码", "5173554");
        iapItem5.put("电信运营商", "5171422");
        iapItem5.put("CocosPay支付码", "immortalracer5");
        iapItemTable.put("5", iapItem5);

        Map<String, String> iapItem6 = new LinkedHashMap<String, String>();
        iapItem6.put("id", "6");
        iapItem6.put("desc", "180个宝石");
        iapItem6.put("cmgindex", "006");
        iapItem6.put("cm_protype", "2");
        iapItem6.put("cmgisrepeated", "TRUE");
        iapItem6.put("mmindex", "30000896254906");
        iapItem6.put("360MM计费代码", "30000899190106");
        iapItem6.put("cuindex", "006");
        iapItem6.put("ctindex", "5171988");
        iapItem6.put("360电信计费代码", "5173555");
        iapItem6.put("电信运营商", "5171423");
        // This value, immortalracer14, is also used by item 16. A search by this field alone can
        // therefore match two rows.
        iapItem6.put("CocosPay支付码", "immortalracer14");
        iapItemTable.put("6", iapItem6);

        Map<String, String> iapItem7 = new LinkedHashMap<String, String>();
        iapItem7.put("id", "7");
        iapItem7.put("desc", "400个宝石");
        iapItem7.put("cmgindex", "007");
        iapItem7.put("cm_protype", "2");
        iapItem7.put("cmgisrepeated", "TRUE");
        iapItem7.put("mmindex", "30000896254907");
        iapItem7.put("360MM计费代码", "30000899190107");
        iapItem7.put("cuindex", "007");
        iapItem7.put("ctindex", "5171989");
        iapItem7.put("360电信计费代码", "5173556");
        iapItem7.put("电信运营商", "5171424");
        iapItem7.put("CocosPay支付码", "immortalracer6");
        iapItemTable.put("7", iapItem7);

        Map<String, String> iapItem8 = new LinkedHashMap<String, String>();
        iapItem8.put("id", "8");
        iapItem8.put("desc", "8万金币");
        iapItem8.put("cmgindex", "008");
        iapItem8.put("cm_protype", "2");
        iapItem8.put("cmgisrepeated", "TRUE");
        iapItem8.put("mmindex", "30000896254908");
        iapItem8.put("360MM计费代码", "30000899190108");
        iapItem8.put("cuindex", "008");
        iapItem8.put("ctindex", "5171990");
        iapItem8.put("360电信计费代码", "5173557");
        iapItem8.put("电信运营商", "5171425");
        iapItem8.put("CocosPay支付码", "immortalracer7");
        iapItemTable.put("8", iapItem8);

        Map<String, String> iapItem9 = new LinkedHashMap<String, String>();
        iapItem9.put("id", "9");
        iapItem9.put("desc", "20万金币");
        iapItem9.put("cmgindex", "009");
        iapItem9.put("cm_protype", "2");
        iapItem9.put("cmgisrepeated", "TRUE");
        iapItem9.put("mmindex", "30000896254909");
        iapItem9.put("360MM计费代码", "30000899190109");
        iapItem9.put("cuindex", "009");
        iapItem9.put("ctindex", "5171991");
        iapItem9.put("360电信计费代码", "5173558");
        iapItem9.put("电信运营商", "5171426");
        iapItem9.put("CocosPay支付码", "immortalracer8");
        iapItemTable.put("9", iapItem9);

        Map<String, String> iapItem10 = new LinkedHashMap<String, String>();
        iapItem10.put("id", "10");
        iapItem10.put("desc", "45万金币");
        iapItem10.put("cmgindex", "010");
        iapItem10.put("cm_protype", "2");
        iapItem10.put("cmgisrepeated", "TRUE");
        iapItem10.put("mmindex", "30000896254910");
        iapItem10.put("360MM计费代码", "30000899190110");
        iapItem10.put("cuindex", "010");
        iapItem10.put("ctindex", "5171992");
        iapItem10.put("360电信计费代码", "5173559");
        iapItem10.put("电信运营商", "5171427");
        // immortalracer15 appears here and again in item 17, so this field is not unique across
        // the table.
        iapItem10.put("CocosPay支付码", "immortalracer15");
        iapItemTable.put("10", iapItem10);

        Map<String, String> iapItem11 = new LinkedHashMap<String, String>();
        iapItem11.put("id", "11");
        iapItem11.put("desc", "60万金币");
        iapItem11.put("cmgindex", "011");
        iapItem11.put("cm_protype", "2");
        iapItem11.put("cmgisrepeated", "TRUE");
        iapItem11.put("mmindex", "30000896254911");
        iapItem11.put("360MM计费代码", "30000899190111");
        iapItem11.put("cuindex", "011");
        iapItem11.put("ctindex", "5171993");
        iapItem11.put("360电信计费代码", "5173560");
        iapItem11.put("电信运营商", "5171428");
        iapItem11.put("CocosPay支付码", "immortalracer9");
        iapItemTable.put("11", iapItem11);

        // From here to item 18, every item has cm_protype "1" and cmgisrepeated "FALSE".
        Map<String, String> iapItem12 = new LinkedHashMap<String, String>();
        iapItem12.put("id", "12");
        iapItem12.put("desc", "热卖明星礼包");
        iapItem12.put("cmgindex", "012");
        iapItem12.put("cm_protype", "1");
        iapItem12.put("cmgisrepeated", "FALSE");
        iapItem12.put("mmindex", "30000896254912");
        iapItem12.put("360MM计费代码", "30000899190112");
        iapItem12.put("cuindex", "012");
        iapItem12.put("ctindex", "5171994");
        iapItem12.put("360电信计费代码", "5173561");
        iapItem12.put("电信运营商", "5171429");
        iapItem12.put("CocosPay支付码", "immortalracer10");
        iapItemTable.put("12", iapItem12);

        Map<String, String> iapItem13 = new LinkedHashMap<String, String>();
        iapItem13.put("id", "13");
        iapItem13.put("desc", "欢乐双飞礼包");
        iapItem13.put("cmgindex", "013");
        iapItem13.put("cm_protype", "1");
        iapItem13.put("cmgisrepeated", "FALSE");
        iapItem13.put("mmindex", "30000896254913");
        iapItem13.put("360MM计费代码", "30000899190113");
        iapItem13.put("cuindex", "013");
        iapItem13.put("ctindex", "5171995");
        iapItem13.put("360电信计费代码", "5173562");
        iapItem13.put("电信运营商", "5171430");
        iapItem13.put("CocosPay支付码", "immortalracer11");
        iapItemTable.put("13", iapItem13);

        Map<String, String> iapItem14 = new LinkedHashMap<String, String>();
        iapItem14.put("id", "14");
        iapItem14.put("desc", "至尊跑车礼包");
        iapItem14.put("cmgindex", "014");
        iapItem14.put("cm_protype", "1");
        iapItem14.put("cmgisrepeated", "FALSE");
        iapItem14.put("mmindex", "30000896254914");
        iapItem14.put("360MM计费代码", "30000899190114");
        iapItem14.put("cuindex", "014");
        iapItem14.put("ctindex", "5171996");
        iapItem14.put("360电信计费代码", "5173563");
        iapItem14.put("电信运营商", "5171431");
        iapItem14.put("CocosPay支付码", "immortalracer12");
        iapItemTable.put("14", iapItem14);

        Map<String, String> iapItem15 = new LinkedHashMap<String, String>();
        iapItem15.put("id", "15");
        iapItem15.put("desc", "汽车人领袖包");
        iapItem15.put("cmgindex", "015");
        iapItem15.put("cm_protype", "1");
        iapItem15.put("cmgisrepeated", "FALSE");
        iapItem15.put("mmindex", "30000896254915");
        iapItem15.put("360MM计费代码", "30000899190115");
        iapItem15.put("cuindex", "015");
        iapItem15.put("ctindex", "5171997");
        iapItem15.put("360电信计费代码", "5173564");
        iapItem15.put("电信运营商", "5171432");
        iapItem15.put("CocosPay支付码", "immortalracer13");
        iapItemTable.put("15", iapItem15);

        Map<String, String> iapItem16 = new LinkedHashMap<String, String>();
        iapItem16.put("id", "16");
        iapItem16.put("desc", "极致体验礼包");
        iapItem16.put("cmgindex", "016");
        iapItem16.put("cm_protype", "1");
        iapItem16.put("cmgisrepeated", "FALSE");
        iapItem16.put("mmindex", "30000896254916");
        iapItem16.put("360MM计费代码", "30000899190116");
        iapItem16.put("cuindex", "016");
        // Items 16 to 18 hold TOOL strings here instead of numbers. ctindex and the operator key
        // use TOOL plus the id, and the key between them uses TOOL plus the id plus one: TOOL16,
        // TOOL17 and TOOL16 for item 16.
        iapItem16.put("ctindex", "TOOL16");
        iapItem16.put("360电信计费代码", "TOOL17");
        iapItem16.put("电信运营商", "TOOL16");
        // Item 16 reuses immortalracer14 from item 6.
        iapItem16.put("CocosPay支付码", "immortalracer14");
        iapItemTable.put("16", iapItem16);

        Map<String, String> iapItem17 = new LinkedHashMap<String, String>();
        iapItem17.put("id", "17");
        iapItem17.put("desc", "超凡体验礼包");
        iapItem17.put("cmgindex", "017");
        iapItem17.put("cm_protype", "1");
        iapItem17.put("cmgisrepeated", "FALSE");
        iapItem17.put("mmindex", "30000896254917");
        iapItem17.put("360MM计费代码", "30000899190117");
        iapItem17.put("cuindex", "017");
        // TOOL17 appears both here and in item 16's middle TOOL field. A lookup by value that
        // ignores the column can hit either item.
        iapItem17.put("ctindex", "TOOL17");
        iapItem17.put("360电信计费代码", "TOOL18");
        iapItem17.put("电信运营商", "TOOL17");
        iapItem17.put("CocosPay支付码", "immortalracer15");
        iapItemTable.put("17", iapItem17);

        Map<String, String> iapItem18 = new LinkedHashMap<String, String>();
        iapItem18.put("id", "18");
        iapItem18.put("desc", "超值回馈礼包");
        iapItem18.put("cmgindex", "018");
        iapItem18.put("cm_protype", "1");
        iapItem18.put("cmgisrepeated", "FALSE");
        iapItem18.put("mmindex", "30000896254918");
        iapItem18.put("360MM计费代码", "30000899190118");
        iapItem18.put("cuindex", "018");
        iapItem18.put("ctindex", "TOOL18");
        iapItem18.put("360电信计费代码", "TOOL19");
        iapItem18.put("电信运营商", "TOOL18");
        // immortalracer16 appears only here. Every other number from 1 to 15 is used at least
        // once, and 14 and 15 are each used twice.
        iapItem18.put("CocosPay支付码", "immortalracer16");
        iapItemTable.put("18", iapItem18);

        // The map is returned without any read-only wrapper, so callers may add, remove or replace
        // items.
        return iapItemTable;
    }

}
