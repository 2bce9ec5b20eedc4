/*
 * Filters a set of package names down to those installed on the device by querying PackageManager
 * for each one. checkPackages logs each name with its result and the total elapsed time, then
 * returns a new set. The input set is never modified.
 */
package com.meltezo.adsdkgroup.mid.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltezo.adsdkgroup.helper.ALog;

import java.util.HashSet;
import java.util.Set;

public class LockCheckPackages {
    /**
     * 通过上下文和包名列表，返回筛选后的包名集合
     * @param context 应用的上下文
     * @param packages 待筛选的包名集合
     * @return 筛选后的包名集合
     */
    public static Set<String> checkPackages(Context context, Set<String> packages) {
        Set<String> packs = new HashSet<>();
        // packages must not be null, because its size is read outside the try. An empty set
        // returns an empty result without any queries.
        if(packages.size()>0) {
            try {
                long beginTime = System.currentTimeMillis();
                for (String pa:packages) {

                    boolean isHave = isPackageInstalled(context, pa);
                    ALog.d("adSdk LockCheckPackages","pa->" + pa+", isInstalled="+ isHave);
                    if (isHave) packs.add(pa);
                }
                long endTime = System.currentTimeMillis();
                long measureTime = endTime-beginTime;
                ALog.d("adSdk LockCheckPackages","measureTime=" + measureTime +" " + "packs->"+String.join(",",packs));
            } catch (Exception e) {
                ALog.d("adSdk pkg", e.getMessage());
            }

        }
        return packs;
    }

    /**
     * 检查指定包名的应用是否已安装
     * @param context 应用的上下文
     * @param packageName 待检查的包名
     * @return 如果包名对应的应用已安装，则返回true；否则返回false
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names count as not installed and are never passed to PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装
        }
        return false;
    }

}
