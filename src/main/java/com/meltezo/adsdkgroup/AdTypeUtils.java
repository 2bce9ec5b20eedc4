package com.meltezo.adsdkgroup;

/**
 * Maps an aggregator adType to the network code reported to Baidu's bidding ("adn").
 */
public class AdTypeUtils {
    public static int normalize(int adType) {
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        return adType;
    }

    public static Object getBDRspAdType(int adType) {
        switch (normalize(adType)) {
            case 1001: case 1002: case 1003: case 1004: case 1005: case 1014: case 1015: case 1016: case 1017:
            case 1029: case 1061: case 1067: case 1081: case 1083:
                return 1;
            case 1006: case 1007: case 1008: case 1011: case 1057: case 1062: case 1068: case 1072: case 1073: case 1084:
                return 2;
            case 1018: case 1019: case 1020: case 1021: case 1071: case 1087: case 1090: case 1187:
                return 3;
            case 1099: case 1101: case 1289:
                return 4;
            default:
                return 10;
        }
    }
}
