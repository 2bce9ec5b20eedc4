package com.velvidex.base.business.cache;

import com.google.gson.Gson;
import com.velvidex.base.business.net.bean.group.CommonConfig;
import com.velvidex.base.library.tool.MStore;

/**
 * App-wide cache of the user's keys, the two lock results and the group config, kept in MStore.
 * Written in Java so that Kotlin callers can use both the property and the getter form.
 */
public final class AppCache {

    public static final UserCache User = new UserCache();
    public static final LockCache Lock = new LockCache();
    public static final GroupCache Group = new GroupCache();

    private AppCache() {
    }

    public static final class UserCache {
        private static final String KEY_ACCESS_KEY = "key_user_access_key";
        private static final String KEY_TEMP_ACCESS_KEY = "key_user_temp_access_key";
        private static final String KEY_USER_ID = "key_user_id";

        /** 正式key（微信绑定后）优先，否则为游客临时key */
        public String getAccesskey() {
            String key = MStore.INSTANCE.getString(KEY_ACCESS_KEY, "");
            return key.isEmpty() ? MStore.INSTANCE.getString(KEY_TEMP_ACCESS_KEY, "") : key;
        }

        public String getUserId() {
            return MStore.INSTANCE.getString(KEY_USER_ID, "0");
        }

        /** 已登录：持有绑定微信后下发的正式key */
        public boolean isLogin() {
            return !MStore.INSTANCE.getString(KEY_ACCESS_KEY, "").isEmpty();
        }

        public boolean isAnonymous() {
            return !isLogin();
        }

        public void saveTempAccesskey(String accessKey) {
            MStore.INSTANCE.putString(KEY_TEMP_ACCESS_KEY, accessKey, 0);
        }

        public void saveAccesskey(String accessKey) {
            MStore.INSTANCE.putString(KEY_ACCESS_KEY, accessKey, 0);
        }

        /** 注册或绑定微信时下发的用户id */
        public void saveUserId(long userId) {
            MStore.INSTANCE.putString(KEY_USER_ID, String.valueOf(userId), 0);
        }

        public void logout() {
            MStore.INSTANCE.remove(KEY_ACCESS_KEY);
            MStore.INSTANCE.remove(KEY_TEMP_ACCESS_KEY);
            MStore.INSTANCE.remove(KEY_USER_ID);
        }
    }

    public static final class LockCache {
        private static final String KEY_LOCK_ONE = "key_lock_one";
        private static final String KEY_LOCK_TWO = "key_lock_two";

        public boolean getLockOne() {
            return MStore.INSTANCE.getBoolean(KEY_LOCK_ONE, false);
        }

        public void setLockOne(boolean lockOne) {
            MStore.INSTANCE.putBoolean(KEY_LOCK_ONE, lockOne, 0);
        }

        public boolean getLockTwo() {
            return MStore.INSTANCE.getBoolean(KEY_LOCK_TWO, false);
        }

        public void setLockTwo(boolean lockTwo) {
            MStore.INSTANCE.putBoolean(KEY_LOCK_TWO, lockTwo, 0);
        }

        /** 任一锁生效即为锁定 */
        public boolean isLock() {
            return getLockOne() || getLockTwo();
        }
    }

    public static final class GroupCache {
        private static final String KEY_GROUP_DATA = "key_group_common_config";
        private CommonConfig data;

        /** 未拉取过配置时为默认配置 */
        public synchronized CommonConfig getData() {
            if (data == null) {
                String json = MStore.INSTANCE.getString(KEY_GROUP_DATA, "");
                CommonConfig stored = null;
                try {
                    stored = json.isEmpty() ? null : new Gson().fromJson(json, CommonConfig.class);
                } catch (RuntimeException ignored) {
                }
                data = stored != null ? stored : new CommonConfig();
            }
            return data;
        }

        public synchronized void setData(CommonConfig data) {
            this.data = data;
            MStore.INSTANCE.putString(KEY_GROUP_DATA, new Gson().toJson(data), 0);
        }
    }
}
