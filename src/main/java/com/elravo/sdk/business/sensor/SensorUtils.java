/*
 * Small static helpers for three-axis sensor values and for comma-separated size strings.
 */
package com.elravo.sdk.business.sensor;

import com.elravo.baseutil.StringUtil;

public class SensorUtils {

    /**
     * Returns the largest per-axis absolute difference, truncated to int before comparing, e.g.
     * raw {3.9, 1, 0} against filtered {0, 0, 0} gives 3.0; null arrays or lengths other than 3
     * give 0.
     */
    public static float maxAxisDiff(float[] filteredValues, float[] mRawSensors) {
        if (filteredValues == null || filteredValues.length != 3 || mRawSensors == null || mRawSensors.length != 3) {
            return 0.0f;
        }
        int valuesX = (int) Math.abs(mRawSensors[0] - filteredValues[0]);
        int valuesY = (int) Math.abs(mRawSensors[1] - filteredValues[1]);
        int valuesZ = (int) Math.abs(mRawSensors[2] - filteredValues[2]);

        return Math.max(Math.max(valuesX, valuesY), valuesZ);
    }

    /**
     * 判断字符串是否为以逗号分隔的4段
     *
     * @param sizeString 待检查的字符串
     * @return 分割后恰好为4段时返回true
     */
    public static boolean isValidSizeString(String sizeString) {
        if (StringUtil.isEmpty(sizeString)) {
            return false;
        }

        // split drops trailing empty parts, so "1,2,3," has three parts and fails, while "1,,2,3"
        // has four and passes.
        String[] strValues = sizeString.split(",");
        return strValues != null && strValues.length == 4;
    }
}
