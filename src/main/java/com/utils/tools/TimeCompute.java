/*
 * Formats a count of seconds as a string of day, hour, minute and second fields, each followed by
 * its Chinese unit character. The public method picks a branch by size, peels off the largest unit
 * first by integer division, and passes each part to a private helper that appends it. Every call
 * writes into one static builder that it empties first and then turns into a String.
 */
package com.utils.tools;

public class TimeCompute {
    
    /**
     * Seconds per day (86400), per hour (3600) and per minute; these thresholds also decide which
     * fields appear in the output.
     */
    private static final int DAYS = 24 * 60 * 60;
    private static final int HOURS = 60 * 60;
    private static final int MINUTE = 60;
    
    private static final StringBuilder shijiansb = new StringBuilder();
    
    public static String jisuanshijian(final int shijianjisu) {
        // Clears the text left by the previous call, since the builder is shared across calls.
        shijiansb.delete(0, shijiansb.length());
        // Below 60 seconds a literal zero-minute field is written, e.g. 7 gives "00分07秒"; no hour
        // field appears until the input reaches 3600.
        if (shijianjisu < MINUTE) { // 不足一分钟
            shijiansb.append("00分");
            /* 添加秒数 */
            pinjiemiaoshu(shijiansb, shijianjisu);
        } else if (shijianjisu < HOURS) { // 不足一小时
            // e.g. 125 gives 2 minutes with 5 seconds left, so "02分05秒".
            final int fenzhongshu = shijianjisu / MINUTE;
            /* 添加分钟数 */
            pinjiefenzhongshu(shijiansb, fenzhongshu);
            /* 添加秒数 */
            pinjiemiaoshu(shijiansb, shijianjisu - fenzhongshu * MINUTE);
        } else if (shijianjisu < DAYS) {
            final int xiaoshishu = shijianjisu / HOURS;
            /* 添加小时数 */
            pinjiexiaoshishu(shijiansb, xiaoshishu);
            // Seconds left after whole hours; e.g. 3725 - 1 * 3600 = 125.
            final int secondsAfterHours = shijianjisu - xiaoshishu * HOURS;
            final int fenzhongshu = secondsAfterHours / MINUTE;
            pinjiefenzhongshu(shijiansb, fenzhongshu);
            /* 添加秒数 */
            pinjiemiaoshu(shijiansb, secondsAfterHours - fenzhongshu * MINUTE);
        } else {
            // e.g. 90061 is 1 day with 3661 left, then 1 hour with 61 left, then 1 minute and 1
            // second: "1天01时01分01秒".
            final int days = shijianjisu / DAYS;
            /* 添加天数 */
            pinjietianshu(shijiansb, days);
            final int secondsAfterDays = shijianjisu - days * DAYS;
            final int xiaoshishu = secondsAfterDays / HOURS;
            /* 添加小时数 */
            pinjiexiaoshishu(shijiansb, xiaoshishu);
            final int secondsAfterHours = secondsAfterDays - xiaoshishu * HOURS;
            final int fenzhongshu = secondsAfterHours / MINUTE;
            pinjiefenzhongshu(shijiansb, fenzhongshu);
            /* 添加秒数 */
            pinjiemiaoshu(shijiansb,secondsAfterHours - fenzhongshu * MINUTE);
        }
        return shijiansb.toString();
    }
    
    /**
     * 添加秒数
     */
    private static void pinjiemiaoshu(final StringBuilder shijiansb, final int miaoshu) {
        // Pads single digits to two characters; values of 10 or more are appended as they are.
        if (miaoshu < 10) {
            shijiansb.append("0").append(miaoshu);
        } else {
            shijiansb.append(miaoshu);
        }
        shijiansb.append("秒");
    }
    
    /**
     * 添加分钟数
     */
    private static void pinjiefenzhongshu(final StringBuilder shijiansb, final int fenzhongshu) {
        if (fenzhongshu < 10) {
            shijiansb.append("0").append(fenzhongshu);
        } else {
            shijiansb.append(fenzhongshu);
        }
        shijiansb.append("分");
    }
    
    /**
     * 添加小时数
     */
    private static void pinjiexiaoshishu(final StringBuilder shijiansb, final int xiaoshishu) {
        if (xiaoshishu < 10) {
            shijiansb.append("0").append(xiaoshishu);
        } else {
            shijiansb.append(xiaoshishu);
        }
        shijiansb.append("时");
    }
    
    /**
     * 添加天数
     */
    private static void pinjietianshu(final StringBuilder shijianStringBuilder, final int day) {
        // Days get no zero padding, unlike the other fields.
        shijianStringBuilder.append(day).append("天");
    }
}
