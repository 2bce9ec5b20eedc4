/*
 * Holds, for each ADN slot key, the ADN ids the server says to block, and answers whether an
 * adapter's ad should be blocked. loadBlackList stores lists parsed from config JSON, and
 * isBlocked and filterBlocked read them, gated by a remote switch for each task. The map is
 * concurrent, so loads and checks may run on different threads.
 */
package com.elravo.sdk.business.cache;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程广告源黑名单取值核心业务类
 */
public class AdRemoteBlackList {

    private static final String TAG = "AdRemoteBlackListService";

    private final Map<String, List<String>> blackListByPid = new ConcurrentHashMap<>();

    /**
     * 为指定 pid 从服务端下发的配置值中加载对应的黑名单配置
     */
    public void loadBlackList(String pid, JSONObject obj) {
        // The pid's list is always replaced, so a null object or a missing array clears its
        // blacklist. pid must be non-null because ConcurrentHashMap rejects null keys.
        List<String> list = new ArrayList<>();

        if (obj != null) {
            // 读取黑名单中的非空项
            JSONArray jsonArray = obj.optJSONArray("adn_black_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.optString(i);
                    if (StringUtil.isNotEmpty(s)) {
                        list.add(s);
                    }
                }
            }
        }

        putBlackList(pid, list);
    }

    /**
     * 为指定 pid 缓存对应的黑名单配置
     */
    private void putBlackList(String pid, List<String> blackList) {
        blackListByPid.put(pid, blackList);
    }

    /**
     * 判断该广告源的广告是否需要拦截
     */
    public boolean isBlocked(AdnAdapter adnAdapter) {
        // 判断是否打开拦截功能开关
        String pid = adnAdapter.getAdTask().getSlotKey();
        // The switch is read for the task's slot key, but the list is looked up by the ADN's own
        // slot key, and the ADN id is matched as its decimal string.
        if (!isBlockEnabled(pid)) {
            return false;
        }

        String adnPid = adnAdapter.getAdnInfo().getSlotKey(); // adn pid
        String adnId = String.valueOf(adnAdapter.getAdnInfo().getAdnId()); // adn id
        return containsBlackAdn(adnPid, adnId);
    }

    public List<AdnAdapter> filterBlocked(List<AdnAdapter> adnAdapters) {
        List<AdnAdapter> blockedAdns = new ArrayList<>();
        // Removes blocked adapters from the given list in place, so the list must support
        // Iterator.remove; the removed adapters are returned.
        Iterator<AdnAdapter> iterator = adnAdapters.iterator();
        while (iterator.hasNext()) {
            AdnAdapter adnAdapter = iterator.next();
            if (isBlocked(adnAdapter)) {
                iterator.remove();
                blockedAdns.add(adnAdapter);
            }
        }
        return blockedAdns;
    }

    /**
     * 判断广告源是否在黑名单中
     *
     * @param pid    广告位id
     * @param adnKey 广告源key
     */
    private boolean containsBlackAdn(String pid, String adnKey) {
        List<String> blackList = blackListByPid.get(pid);
        if (blackList == null || blackList.isEmpty()) {
            return false;
        }
        return blackList.contains(adnKey);
    }

    /**
     * 拦截功能开关是否打开
     */
    private boolean isBlockEnabled(String pid) {
        // 如果没有传进来slot，还是走拦截逻辑
        if (StringUtil.isEmpty(pid)) {
            return true;
        }
        // A missing setting defaults to 1, so blocking is on unless the config sets another value.
        return ServiceLocator.getAdContext().getRemoteConfig().getIntConfig(
                pid, "noah_adn_block", 1) == 1;
    }
}
