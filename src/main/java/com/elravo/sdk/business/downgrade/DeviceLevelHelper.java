package com.elravo.sdk.business.downgrade;

/**
 * Simple device level computation based on total RAM.
 * Classifies devices into 3 levels: low (<=3GB), mid (<=4GB), high (>4GB).
 */
public class DeviceLevelHelper {

    public static final int LEVEL_UNSET = -1;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MID = 2;
    public static final int LEVEL_HIGH = 3;

    /**
     * The thresholds are 3072 and 4096, compared in whatever unit getTotalMemory() returns.
     */
    private static final int MEMORY_LIMIT_MB = 1024; // 1GB as base unit

    /**
     * Resolved on the first call and kept for the life of the process.
     */
    private static int cachedLevel = LEVEL_UNSET;

    /**
     * @param memFreeRate minimum ratio of free memory (0.0 ~ 1.0); values <= 0 skip the check
     * @return device level: 1=low, 2=mid, 3=high
     */
    public static int getDeviceLevel(double memFreeRate) {
        if (resolveLevel() == LEVEL_LOW) {
            return LEVEL_LOW;
        }
        if (resolveLevel() == LEVEL_MID) {
            // Example: memFreeRate 0.3 with a used ratio of 0.8 gives 0.2 free, so a mid device
            // reports LEVEL_LOW. A used ratio of 0.5 keeps LEVEL_MID.
            if (memFreeRate > 0) {
                double filledRate = 1.0 - getUsedMemoryRatio();
                if (filledRate > memFreeRate) {
                    return LEVEL_MID;
                }
                return LEVEL_LOW;
            }
            return LEVEL_MID;
        }
        return LEVEL_HIGH;
    }

    private static int resolveLevel() {
        if (cachedLevel == LEVEL_UNSET) {
            if (DeviceMemoryInfo.getTotalMemory() <= 3 * MEMORY_LIMIT_MB) {
                cachedLevel = LEVEL_LOW;
            } else if (DeviceMemoryInfo.getTotalMemory() <= 4 * MEMORY_LIMIT_MB) {
                cachedLevel = LEVEL_MID;
            } else {
                cachedLevel = LEVEL_HIGH;
            }
        }
        return cachedLevel;
    }

    /**
     * @return ratio of used memory to total memory (0.0 ~ 1.0)
     */
    public static double getUsedMemoryRatio() {
        return (double) DeviceMemoryInfo.getUsedMemory() / DeviceMemoryInfo.getTotalMemory();
    }
}
