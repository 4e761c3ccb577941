/*
 * Turns the first character of a string into its Hanyu Pinyin spelling through pinyin4j. One
 * shared output format, set up once, drops tone marks and uses uppercase.
 */
package com.example.jtxx.util.wuliu;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    private static HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();

    static {
        // 设置输出格式为不带声调
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 设置输出格式为大写字母
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
    }

    private PinyinUtil() {
    }

    /**
     * 获取输入字符串（去除标点后）首字的拼音
     *
     * @param str 输入字符串
     * @return 首字的大写拼音，无法转换时返回去除标点后的字符串
     */
    public static String getPinyin(String str) {
        // Removes Unicode punctuation, then trims again to drop spaces left at the new ends: "《
        // 中国》" becomes " 中国", then "中国".
        String alpha = str.trim().replaceAll("\\p{P}", "").trim();
        if (alpha.isEmpty()) {
            return alpha;
        }
        // 转换首字
        String[] strs = null;
        try {
            strs = PinyinHelper.toHanyuPinyinStringArray(alpha.charAt(0),
                    outputFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            //DO NOT NEED TO DEAL WITH
        }
        // Null means the character has no pinyin, such as a Latin letter, so the whole cleaned
        // string is returned and "Apple" stays "Apple". For characters with several readings, only
        // the first is used.
        return strs != null ? strs[0] : alpha;
    }
}
