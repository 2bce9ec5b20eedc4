/*
 * Picks a value out of a list of server-sent config rules by matching an ad's attributes against
 * each rule's condition. The build methods flatten an ad product or AdConfigParams into a string
 * map, and the tag-specific ones add a tag and the key to read from the matched rule's value
 * object. matchConfig parses that map back, walks the rules in list order and returns the first
 * rule whose every condition holds; findValue unwraps the read value. A condition that is absent
 * or an empty array places no restriction.
 */
package com.elravo.sdk.business.cache;

import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.service.AdConfigParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程配置匹配
 */
public class RemoteConfigHelper {

    private static final String TAG = "AdRemoteConfigHelper";

    // 支持的类型
    public static final int TAG_STYLE = 1; // 广告样式
    public static final int TAG_SWITCH = 2; // 开关
    public static final int TAG_DISCOUNT = 3; // 折扣
    public static final int TAG_PIXEL = 4; // 像素
    public static final int TAG_RESERVED = 5;

    public static final String KEY_REMOTE_TAG = "remoteTag";
    public static final String KEY_RETURN_KEY = "returnKey";

    /**
     * Style lookups start from the product's own attributes, while the switch, pixel and discount
     * builders start from params the caller filled in.
     */
    public static Map<String, String> buildStyleParams(AdProduct product) {
        Map<String, String> params = buildAdParams(product);
        params.put(KEY_REMOTE_TAG, String.valueOf(TAG_STYLE));
        params.put(KEY_RETURN_KEY, "style");
        return params;
    }

    public static Map<String, String> buildSwitchParams(AdConfigParams config) {
        Map<String, String> params = buildBaseParams(config);
        params.put(KEY_REMOTE_TAG, String.valueOf(TAG_SWITCH));
        params.put(KEY_RETURN_KEY, "switch");
        return params;
    }

    public static Map<String, String> buildPixelParams(AdConfigParams config) {
        Map<String, String> params = buildBaseParams(config);
        params.put(KEY_REMOTE_TAG, String.valueOf(TAG_PIXEL));
        params.put(KEY_RETURN_KEY, "pixel");
        return params;
    }

    public static Map<String, String> buildDiscountParams(AdConfigParams config) {
        Map<String, String> params = buildBaseParams(config);
        params.put(KEY_REMOTE_TAG, String.valueOf(TAG_DISCOUNT));
        params.put(KEY_RETURN_KEY, "discount");
        return params;
    }

    public static Map<String, String> buildAdParams(AdProduct adProduct) {
        AdConfigParams config = new AdConfigParams();
        // Only these fields are copied from the product; advertiser, hcDsp and the combined
        // industries string are not set here.
        config.adnId = adProduct.getAdnInfo().getAdnId();
        config.price = adProduct.getPrice();
        config.createType = adProduct.getCreateType();
        config.accountId = adProduct.getAccountId();
        config.industry1 = adProduct.getIndustry1();
        config.industry2 = adProduct.getIndustry2();
        config.industry3 = adProduct.getIndustry3();
        return buildBaseParams(config);
    }


    public static Map<String, String> buildBaseParams(AdConfigParams config) {
        Map<String, String> params = new HashMap<>();
        params.put("adnId", String.valueOf(config.getAdnId()));
        params.put("createType", String.valueOf(config.getCreateType()));
        params.put("price", String.valueOf(config.getPrice()));
        params.put("account", config.getAccountId());

        // adn 1、14、16 使用三级行业字段
        if (config.getAdnId() == 1 || config.getAdnId() == 14 || config.getAdnId() == 16) {
            params.put("industry", config.getIndustry1() + "," + config.getIndustry2() + "," + config.getIndustry3());
        } else {
            String industry = config.getIndustries();
            if (industry != null) {
                params.put("industry", industry);
            }
        }

        if (config.getAdvertiser() != null) {
            params.put("advertiser",config.getAdvertiser());
        }

        // hcDsp is put unconditionally, so a null reaches matchConfig as null.
        params.put("hcDsp", config.getHcDsp());
        return params;
    }

    /**
     * Returns null when nothing matches; a matched rule whose value object lacks the return key
     * yields the empty string, as org.json optString does.
     */
    public static String findValue(List<JSONObject> configList, Map<String, String> params) {
        ConfigMatch configPair = matchConfig(configList, params, null);
        if (configPair != null) {
            return configPair.value;
        }
        return null;
    }

    /**
     * Same as above, but the given params can supply the industry list and the null-approval
     * setting for ADNs other than 1, 14 and 16.
     */
    public static String findValue(List<JSONObject> configList, Map<String, String> params, AdConfigParams adConfigParams) {
        ConfigMatch configPair = matchConfig(configList, params, adConfigParams);
        if (configPair != null) {
            return configPair.value;
        }
        return null;
    }

    private static String[] splitIndustry(AdConfigParams adConfigParams) {
        try {
            // Any failure while splitting yields an empty array, which then counts as having no
            // industry.
            return StringUtil.split(adConfigParams.getIndustries(), ",");
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{};
        }
    }

    public static ConfigMatch matchConfig(List<JSONObject> configList, Map<String, String> params, AdConfigParams adConfigParams) {
        if (params == null || configList == null || configList.isEmpty()) {
            return null;
        }
        // Missing or unparseable numbers become -1; account is parsed as an int so it can be
        // compared against the integer account list.
        int adnId = StringUtil.parseInt(params.get("adnId"), -1);
        int account = StringUtil.parseInt(params.get("account"), -1);
        double price = StringUtil.parseDouble(params.get("price"), -1);
        int createType = StringUtil.parseInt(params.get("createType"), -1);
        String[] industry = StringUtil.split(params.get("industry"), ",");
        String returnKey = params.get("returnKey");
        String advertiser = params.get("advertiser");
        String hcDsp = params.get("hcDsp");
        for (JSONObject config : configList) {
            JSONObject condition = config.optJSONObject("condition");
            JSONObject value = config.optJSONObject("value");
            if (condition == null || value == null) {
                continue;
            }
            double minPrice = -1;
            double maxPrice = -1;
            String prices = condition.optString("ecpm");
            if (StringUtil.isNotEmpty(prices)) {
                String[] distance = StringUtil.split(prices, "~");
                if (distance.length == 2) {
                    minPrice = StringUtil.parseDouble(distance[0], -1);
                    maxPrice = StringUtil.parseDouble(distance[1], -1);
                }
            }
            // The ecpm range is half-open, so "10~20" admits prices from 10 up to but not
            // including 20. A malformed range or a negative bound leaves the price unchecked.
            if (minPrice >= 0 && maxPrice >= 0 && (price < minPrice || price >= maxPrice)) {
                continue;
            }
            List<Integer> adnConditions = parseIntList(condition.optJSONArray("adn_ids"));
            List<Integer> adTypeConditions = parseIntList(condition.optJSONArray("sdk_ad_styles"));
            List<Integer> accountConditions = parseIntList(condition.optJSONArray("huichuan_acccounts"));
            List<String> huichuanIndustryConditions = parseStringList(condition.optJSONArray("huichuan_industry"));
            List<String> industryConditions = parseStringList(condition.optJSONArray("industry"));
            List<String> advertiserConditions = parseStringList(condition.optJSONArray("advertisers"));
            List<String> dspConditions = parseStringList(condition.optJSONArray("huichuan_dsps"));
            // Each condition list is null when its key is absent or its array is empty, which
            // means no restriction on that attribute.
            if (adTypeConditions != null && !adTypeConditions.contains(createType)) {
                continue;
            }
            if (adnConditions != null && !adnConditions.contains(adnId)) {
                continue;
            }
            // 未配置行业条件时视为通过
            boolean pass = true;
            // ADNs 1, 14 and 16 are tested only against huichuan_industry, and all other ADNs only
            // against industry; a rule passes when any one industry is shared.
            if (adnId == 1 || adnId == 14 || adnId == 16) {
                if (huichuanIndustryConditions != null) {
                    pass = false;
                    for (String in : industry) {
                        if (huichuanIndustryConditions.contains(in)) {
                            pass = true;
                            break;
                        }
                    }
                }
            } else if (industryConditions != null) {
                if (adConfigParams != null) {
                    // When params are given, their industries replace the ones from the map before
                    // matching.
                    industry = splitIndustry(adConfigParams);
                    RunLog.i(TAG, "getConfigPair adnId:" + adConfigParams.getAdnId() + " industry:" + adConfigParams.getIndustries());
                }
                // An empty industry list passes when null-approval is on; otherwise, with no
                // industries, the loop finds nothing and the rule fails.
                if (!isNullConditionApproved(industry, adConfigParams)) {
                    pass = false;
                    for (String in : industry) {
                        if (industryConditions.contains(in)) {
                            pass = true;
                            break;
                        }
                    }
                }
            }
            if (!pass) {
                continue;
            }
            if (accountConditions != null && !accountConditions.contains(account)) {
                continue;
            }
            if (advertiserConditions != null && !advertiserConditions.contains(advertiser)) {
                continue;
            }
            // The DSP condition applies only to ADNs 1 and 16, not 14.
            if ((adnId == 16 || adnId == 1) && dspConditions != null && !dspConditions.contains(hcDsp)) {
                continue;
            }
            ConfigMatch pair = new ConfigMatch();
            pair.item = config;
            // The first match wins, so the order of rules in the list sets their priority.
            pair.value = value.optString(returnKey);
            return pair;
        }
        return null;
    }

    /**
     * 行业为空且配置了 realtime_condition_null_approve 且值为1 时，认为通过校验
     */
    private static boolean isNullConditionApproved(String[] industry, AdConfigParams adConfigParams) {
        try {
            // The setting defaults to 1, so when a provider is present, empty industries pass
            // unless the setting is changed. A non-empty list, a missing provider or any
            // exception, such as from null params, gives false.
            return industry.length == 0 && adConfigParams.getConfigProvider() != null &&
                    adConfigParams.getConfigProvider().getIntConfig(adConfigParams.getSlotKey(), "realtime_condition_null_approve", 1) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static List<Integer> parseIntList(JSONArray array) {
        if (array == null || array.length() <= 0) {
            // Returns null for an empty array as well as a missing one, so both mean no condition.
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Non-numeric entries become 0, as org.json optInt does.
            int value = array.optInt(i);
            list.add(value);
        }
        return list;
    }

    private static List<String> parseStringList(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i);
            list.add(value);
        }
        return list;
    }
}
