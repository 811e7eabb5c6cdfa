/*
 * Static checks that match phone, ID, passport and travel-permit numbers against fixed patterns,
 * plus a check-digit test for 18-digit ID numbers. Passing null to any of them throws
 * NullPointerException.
 */
package com.quanenia.tlgj.Utils;

/**
 * 校验手机号和各类证件号码
 */
public class Validator {

    private static final int[] CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CARD_CHECK = "10X98765432";

    // 大陆手机号：1开头的11位数字
    public static boolean validatePhone(String phone) {
        // The second digit must be 3 to 9, so a number starting with 12 fails.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    // 二代身份证18位（含校验位），或一代身份证15位数字
    public static boolean validateCard(String card) {
        if (card.matches("^\\d{15}$")) return true;
        if (!card.matches("^\\d{17}[\\dXx]$")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * CARD_WEIGHT[i];
        }
        // Worked example for 11010519491231002X: the weighted sum is 167, and 167 % 11 = 2.
        // CARD_CHECK at index 2 is X, so the number passes; a lowercase x also passes because of
        // toUpperCase.
        return CARD_CHECK.charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
    }

    // 护照：5到17位字母或数字
    public static boolean validatePassport(String passport) {
        return passport.matches("^[a-zA-Z0-9]{5,17}$");
    }

    // 港澳通行证：H或M开头，后接8位或10位数字
    public static boolean validateHKCard(String card) {
        // Lowercase h and m are accepted as well.
        return card.matches("^[HMhm]\\d{8}(\\d{2})?$");
    }

    // 台湾通行证：8位或10位数字
    public static boolean validateTWCard(String card) {
        return card.matches("^\\d{8}(\\d{2})?$");
    }
}
