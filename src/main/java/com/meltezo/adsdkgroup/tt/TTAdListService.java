package com.meltezo.adsdkgroup.tt;

import android.util.Pair;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Repeat-ad detection by the network's request id.
 */
public class TTAdListService {
    /** How many recent ids are remembered. */
    static final int MAX_IDS = 100;

    /**
     * Whether id was seen before, and the seen list with id added (oldest dropped past MAX_IDS).
     * A null id is never a repeat.
     */
    public static Pair<Boolean, List<String>> repeatOpt(String id, List<String> seen, BaseAdRequestConfig config) {
        List<String> list = seen == null ? new ArrayList<String>() : seen;
        if (id == null) {
            return new Pair<>(false, list);
        }
        if (list.contains(id)) {
            return new Pair<>(true, list);
        }
        list.add(id);
        while (list.size() > MAX_IDS) {
            list.remove(0);
        }
        return new Pair<>(false, list);
    }
}
