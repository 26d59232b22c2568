/*
 * Maps a month number from 1 to 12 to a Chinese display name through two static switch lookups
 * over public string constants, one for the traditional names and one for the numbered names.
 * Neither lookup throws: any other number falls to the default branch, and in both methods that
 * branch returns the first traditional name.
 */
package app.core;

/**
 * 农历月份名称管理类
 * 管理中国传统农历月份的中文名称
 */
public class LunarMonthNames {
    
    // 传统农历月份命名
    public static final String LUNAR_MONTH_1 = "柳月";
    public static final String LUNAR_MONTH_2 = "仲春";
    public static final String LUNAR_MONTH_3 = "桃月";
    public static final String LUNAR_MONTH_4 = "麦月";
    public static final String LUNAR_MONTH_5 = "蒲月";
    public static final String LUNAR_MONTH_6 = "荷月";
    public static final String LUNAR_MONTH_7 = "兰月";
    public static final String LUNAR_MONTH_8 = "仲秋";
    public static final String LUNAR_MONTH_9 = "菊月";
    public static final String LUNAR_MONTH_10 = "露月";
    public static final String LUNAR_MONTH_11 = "仲冬";
    public static final String LUNAR_MONTH_12 = "岁终";
    
    // 数字月份名称
    public static final String NUMBERED_MONTH_1 = "一月";
    public static final String NUMBERED_MONTH_2 = "二月";
    public static final String NUMBERED_MONTH_3 = "三月";
    public static final String NUMBERED_MONTH_4 = "四月";
    public static final String NUMBERED_MONTH_5 = "五月";
    public static final String NUMBERED_MONTH_6 = "六月";
    public static final String NUMBERED_MONTH_7 = "七月";
    public static final String NUMBERED_MONTH_8 = "八月";
    public static final String NUMBERED_MONTH_9 = "九月";
    public static final String NUMBERED_MONTH_10 = "十月";
    public static final String NUMBERED_MONTH_11 = "十一月";
    public static final String NUMBERED_MONTH_12 = "十二月";
    
    // 分隔符
    public static final String DOT_SEPARATOR = "·";
    
    /**
     * 根据农历月份获取传统命名
     * @param month 农历月份 (1-12)
     * @return 对应的传统月份名称
     */
    public static String getLunarMonthName(int month) {
        // Lookup is a plain switch on the raw number, so 0, 13 or a negative value reach the
        // default branch and yield LUNAR_MONTH_1. Callers that must tell out-of-range input apart
        // from a real first month have to check the range before calling.
        switch (month) {
            case 1: return LUNAR_MONTH_1;
            case 2: return LUNAR_MONTH_2;
            case 3: return LUNAR_MONTH_3;
            case 4: return LUNAR_MONTH_4;
            case 5: return LUNAR_MONTH_5;
            case 6: return LUNAR_MONTH_6;
            case 7: return LUNAR_MONTH_7;
            case 8: return LUNAR_MONTH_8;
            case 9: return LUNAR_MONTH_9;
            case 10: return LUNAR_MONTH_10;
            case 11: return LUNAR_MONTH_11;
            case 12: return LUNAR_MONTH_12;
            default: return LUNAR_MONTH_1;
        }
    }
    
    /**
     * 根据月份获取数字命名
     * @param month 月份 (1-12)
     * @return 对应的数字月份名称，超出范围时返回传统名称“柳月”
     */
    public static String getNumberedMonthName(int month) {
        // Same switch shape as getLunarMonthName, but the fallback comes from the traditional
        // table rather than this one; for example month 13 gives LUNAR_MONTH_1, not a numbered
        // name.
        switch (month) {
            case 1: return NUMBERED_MONTH_1;
            case 2: return NUMBERED_MONTH_2;
            case 3: return NUMBERED_MONTH_3;
            case 4: return NUMBERED_MONTH_4;
            case 5: return NUMBERED_MONTH_5;
            case 6: return NUMBERED_MONTH_6;
            case 7: return NUMBERED_MONTH_7;
            case 8: return NUMBERED_MONTH_8;
            case 9: return NUMBERED_MONTH_9;
            case 10: return NUMBERED_MONTH_10;
            case 11: return NUMBERED_MONTH_11;
            case 12: return NUMBERED_MONTH_12;
            default: return LUNAR_MONTH_1;
        }
    }
}
