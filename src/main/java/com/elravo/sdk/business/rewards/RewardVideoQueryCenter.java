/*
 * Keeps, per slot key, a list of reward records and answers reward queries for an engine from
 * them. startQuery runs a QueryTask, which asks AsyncRewardsQuery to query the loaded ad networks
 * through an inner callback that stores each successful reward via saveBean. Once all expected
 * answers arrive, deliverResult summarizes the slot's rewarded records to the engine's callback,
 * and a 30-second timer reports -2 if nothing was delivered. addReward stores records from
 * adapters and consumeRewards removes them; both adding and removing send a statistics event.
 */
package com.elravo.sdk.business.rewards;

import android.util.Log;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.baseutil.ThreadExecutor;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频激活查询结果存储
 */
public class RewardVideoQueryCenter {

    /**
     * Holder idiom: the singleton is created on the first call to getInstance.
     */
    private static class InstanceHolder {
        private static final RewardVideoQueryCenter INSTANCE = new RewardVideoQueryCenter();
    }

    public static final RewardVideoQueryCenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RewardVideoQueryCenter() {
    }

    private static final String TAG = "RewardVideoQueryCenter";
    /**
     * Keyed by slot key; because saveBean replaces a record with the same sid, each list holds one
     * record per sid.
     */
    private Map<String, List<RewardQueryBean>> rewardQueryMap = new ConcurrentHashMap<>();

    private final AsyncRewardsQuery rewardsQuerier = new AsyncRewardsQuery();

    public void startQuery(final AdEngine engine) {
        new QueryTask(engine).execute();
    }

    private class QueryTask {

        private AdEngine engine;
        // Unknown until queryRewards returns; ADNs that answer at once are counted first.
        private volatile int expectedCount = Integer.MAX_VALUE;
        /**
         * Duration and data from the latest answer, used when all answers arrived before
         * queryRewards returned.
         */
        private volatile int lastDuration = -1;
        private volatile Map<String, Object> lastData;

        public QueryTask(AdEngine engine) {
            this.engine = engine;
        }

        public void execute() {
            final IRewardsQueryCallback callback = engine.getRewardsCallback();
            if (callback == null) {
                RunLog.e(TAG, "queryRewards: callback is null");
                return;
            }
            // Counts every answer, including the immediate code-3 answer for an empty config list.
            final AtomicInteger completedCount = new AtomicInteger(0);

            // Set by whichever path reports first, so the caller gets at most one of the summary,
            // code 3 or the timeout code -2.
            final AtomicBoolean flag = new AtomicBoolean(false);
            IRewardsQueryCallback innerCallback = new IRewardsQueryCallback() {
                @Override
                public void onResult(int code, int completedDuration, Map<String, Object> data, JSONObject reward) {
                    lastDuration = completedDuration;
                    lastData = data;
                    completedCount.incrementAndGet();
                    // Only code-0 answers carrying a reward object are stored; other answers still
                    // count toward completion.
                    if (reward != null && code == 0) {
                        RewardQueryBean bean = RewardQueryBean.fromJson(reward);
                        saveBean(bean);
                    }
                    // While queryRewards is still running, expectedCount is Integer.MAX_VALUE, so
                    // no answer can deliver here yet.
                    if (completedCount.get() >= expectedCount) {
                        if (!flag.getAndSet(true)) {
                            deliverResult(code, completedDuration, data, callback);
                        }
                    }
                }
            };

            expectedCount = rewardsQuerier.queryRewards(engine, innerCallback);
            Log.i(TAG, "query 异步请求adn个数:" + expectedCount);
            // Covers answers that all arrived synchronously during queryRewards, e.g.
            // expectedCount 2 with completedCount already 2 delivers here with code 0.
            if (expectedCount > 0 && completedCount.get() >= expectedCount && !flag.getAndSet(true)) {
                deliverResult(0, lastDuration, lastData, callback);
            }
            // With no configs, queryRewards answers code 3 once (completedCount becomes 1, not
            // delivered since expectedCount was still MAX_VALUE) and returns -1, so code 3 is
            // delivered here.
            if (expectedCount <= 0) {
                if (!flag.getAndSet(true)) {
                    deliverResult(3, -1, null, callback);
                }
            }

            // After 30000 ms, if nothing was delivered yet, the caller gets -2 and the flag makes
            // later answers deliver nothing.
            ThreadExecutor.postDelayed(1, new Runnable() {
                @Override
                public void run() {
                    if (flag.getAndSet(true)) {
                        return;
                    }
                    callback.onResult(-2, -1, null, null);
                }
            }, 30000L);
        }

        /**
         * Summarizes every rewarded record in the slot, not only those from this query, including
         * records stored by addReward.
         */
        private void deliverResult(int code, int completedDuration, Map<String, Object> data,
                                final IRewardsQueryCallback callback) {
            JSONArray rewardResults = new JSONArray();
            StringBuilder sids = new StringBuilder();
            String slotKey = engine.getSlotKey();
            List<RewardQueryBean> beans = rewardQueryMap.get(slotKey);
            int rewardType = -1;
            long completeTime = 0;
            if (!CollectionUtil.isEmpty(beans)) {
                for (RewardQueryBean bean : beans) {
                    if (!bean.rewarded) {
                        continue;
                    }
                    rewardResults.put(RewardQueryBean.toJson(bean));
                    sids.append(bean.sid).append(",");

                    // completeTime ends as the last positive rewardTime in list order, e.g. times
                    // 500, 0, 300 give 300.
                    if (bean.rewardTime > 0) {
                        completeTime = bean.rewardTime;
                    }

                    // rewardType becomes the largest non-negative type among rewarded records,
                    // e.g. -1, 2, 1 give 2; it stays -1 and is omitted when none qualify.
                    if (bean.rewardType >= 0) {
                        if (bean.rewardType >= rewardType) {
                            rewardType = bean.rewardType;
                        }
                    }
                }
            }
            if (rewardResults.length() > 0) {
                JSONObject info = new JSONObject();
                try {
                    JSONObject rewardData = new JSONObject();
                    // The sids are comma-joined with a trailing comma, e.g. a,b, for two records.
                    rewardData.put("reward_success_id", sids.toString());
                    rewardData.put("reward_info_list", rewardResults);
                    if (rewardType >= 0) {
                        rewardData.put("reward_type", rewardType);
                    }
                    info.put("reward_data", rewardData);
                    info.put("completeTime", completeTime);
                    info.put("code", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The caller sees code 0 with the info object when any record is rewarded and code
                // 1 with no info otherwise, whatever code argument was passed in.
                callback.onResult(0, completedDuration, data, info);
            } else {
                callback.onResult(1, completedDuration, data, null);
            }
        }
    }

    /**
     * Records a reward reported by an adapter, stamped with the current time; a null adapter is
     * ignored.
     */
    public void addReward(AdnAdapter adapter, boolean isRewarded, Object data) {
        if (adapter == null) {
            return;
        }
        RewardQueryBean bean = RewardQueryBean.fromAdapter(adapter);
        bean.rewarded = isRewarded;
        bean.rewardTime = System.currentTimeMillis();
        bean.rewardType = parseRewardType(data);

        saveBean(bean);
    }

    /**
     * 从广告item获取RewardType。如果item中没有type，返回-1
     */
    private static int parseRewardType(Object item) {
        // Only a HashMap whose reward_type value is an Integer yields a type; any other input
        // gives -1.
        if (item instanceof HashMap) {
            Object type = ((HashMap)item).get(RewardQueryBean.REWARD_TYPE);
            if (type instanceof Integer) {
                return (Integer)type;
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Replaces a record with the same sid in that slot or creates the slot's list, sending an add
     * event either way. The copy-on-write list lets deliverResult and consumeRewards iterate while
     * records are added.
     */
    private void saveBean(RewardQueryBean bean) {
        if (bean == null) {
            return;
        }

        String slotKey = bean.slotKey;
        if (rewardQueryMap.containsKey(slotKey)) {
            List<RewardQueryBean> beans = rewardQueryMap.get(slotKey);
            if (beans != null) {
                RewardQueryBean exitBean = null;
                for (RewardQueryBean item : beans) {
                    if (StringUtil.equals(item.sid, bean.sid)) {
                        exitBean = item;
                        break;
                    }
                }
                if (exitBean != null) {
                    beans.remove(exitBean);
                }
                beans.add(bean);
                reportRewardEvent(bean, true);
                Log.i(TAG, "add rewardQueryBean:" + bean.slotKey + " sid:" + bean.sid);
            }
        } else {
            List<RewardQueryBean> adnRwards = new CopyOnWriteArrayList<>();
            adnRwards.add(bean);
            rewardQueryMap.put(slotKey, adnRwards);
            reportRewardEvent(bean, true);
            Log.i(TAG, "add rewardQueryBean:" + bean.slotKey + " sid:" + bean.sid);
        }
    }

    /**
     * 消耗激励信息。
     */
    public void consumeRewards(String slotKey, String sid, IRewardsQueryCallback callback) {
        // Reports code 2 when the slot has no records.
        List<RewardQueryBean> beans = rewardQueryMap.get(slotKey);
        if (CollectionUtil.isEmpty(beans)) {
            Log.i(TAG, "rewardConsumeSuccess 本地无缓存slot：" + slotKey);
            if (callback != null) {
                callback.onResult(2, -1, null, null);
            }
            return;
        }
        if (StringUtil.isEmpty(sid)) {
            // 缓存存在，sid为空，代表领奖完，消耗整个slotkey
            Log.i(TAG, "rewardConsumeSuccess 领奖完消耗整个slotkey：" + slotKey);
            // If another thread removed the slot first, deletebeans is null and no callback is
            // made.
            List<RewardQueryBean> deletebeans = rewardQueryMap.remove(slotKey);
            if (deletebeans != null) {
                for (RewardQueryBean bean : deletebeans) {
                    reportRewardEvent(bean, false);
                }
                if (callback != null) {
                    callback.onResult(0, -1, null, null);
                }
            }
        } else {
            // sid may hold several ids separated by commas, e.g. a,c removes records a and c and
            // reports code 0; if none match, code 1.
            List<String> listSid = Arrays.asList(StringUtil.split(sid, ","));
            boolean deleteSuccess = false;

            Iterator<RewardQueryBean> iterator = beans.iterator();
            List<RewardQueryBean> deletePendingBeans = new ArrayList<>();
            while (iterator.hasNext()) {
                RewardQueryBean bean = iterator.next();
                String rewardSid = bean.sid;
                if (listSid.contains(rewardSid)) {
                    deleteSuccess = true;
                    reportRewardEvent(bean, false);
                    Log.i(TAG, "rewardConsumeSuccess 领奖完消耗单个sid：" + rewardSid);
                    deletePendingBeans.add(bean);
                }
            }
            // Matched records are removed only after the scan finishes.
            for (RewardQueryBean bean : deletePendingBeans) {
                beans.remove(bean);
            }
            if (callback != null) {
                callback.onResult(deleteSuccess ? 0 : 1, -1, null, null);
            }
        }
    }

    /**
     * Flattens the record's JSON into string values, adds isAdd, and tracks it as a reward_query
     * event under fetchad.
     */
    private void reportRewardEvent(RewardQueryBean bean, boolean isAdd) {
        if (bean == null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        JSONObject adJson = RewardQueryBean.toJson(bean);
        if (adJson != null) {
            try {
                Iterator<String> keys = adJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = adJson.get(key);
                    if (value instanceof String) {
                        event.put(key, (String)value);
                    } else {
                        event.put(key, String.valueOf(value));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        event.put("isAdd", String.valueOf(isAdd));

        ServiceLocator.getAdContext().getStatisticsManager().track("fetchad", "reward_query", event);
    }

}
