/*
 * Builds sortable keys from names that may contain Chinese characters, using pinyin4j. toPinyin
 * maps each such character to the initial letter of its reading. getFirstLetter then reduces a key
 * to a single uppercase character, or "#" when it is null or blank.
 */
package com.welsavia.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * Replaces each char above 128 that has a pinyin reading with the first letter of its first uppercase, toneless pinyin
     * reading. Other chars are copied unchanged, e.g. "张san" gives "Zsan". A null source throws.
     */
    public static String toPinyin(String source) {
        char[] t1 = source.toCharArray();
        String pinyinName = "";
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < t1.length; i++)
            if (t1[i] > 128)
                try {
                    String[] t4 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
                    pinyinName += (t4 == null || t4.length == 0) ? t1[i] : t4[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // When pinyin4j rejects the format, the character is skipped and adds nothing
                    // to the result.
                    e.printStackTrace();
                }
            else
                pinyinName += t1[i];
        return pinyinName;
    }

    /**
     * 获取首字母
     */
    public static String getFirstLetter(String sortKey) {
        // The first character is taken after trimming and uppercased as is, so " bob" gives "B". A
        // digit or Chinese character comes back unchanged, for example "1x" gives "1", rather than
        // "#".
        String first;
        if (sortKey == null)
            first = "#";
        else if (sortKey.trim().length() == 0)
            first = "#";
        else {
            String firstChar = sortKey.trim().substring(0, 1);
            char[] chars = firstChar.toCharArray();
            Pattern.compile("^[A-Za-z]+$");
            first = ("" + chars[0]).toUpperCase();
        }
        return first;
    }
}
