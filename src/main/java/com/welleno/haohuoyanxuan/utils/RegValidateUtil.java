package com.welleno.haohuoyanxuan.utils;

import java.util.regex.Pattern;

/**
 * Input checks for forms.
 */
public class RegValidateUtil {
    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean validatePhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
