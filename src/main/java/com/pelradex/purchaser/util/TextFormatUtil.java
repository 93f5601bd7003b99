/*
 * Text helpers for the shopping screens: coloured HTML spans, masking and checking phone numbers,
 * reading asset text, placeholders for empty strings, and price and unit-name formatting.
 * formatDisplayPrice weighs a GoodsData item's opening flags and hours against the current time
 * from DateUtils. It then either shows the price or hides it as "**".
 */
package com.pelradex.purchaser.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.pelradex.purchaser.model.GoodsData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {

    public static Spanned colorText(String textBefore, String coloredText, String color) {
        return colorTextWithSuffix(textBefore, coloredText, color, null);
    }

    public static Spanned colorTextWithSuffix(String textBefore, String coloredText, String color, String textAfter) {
        // textAfter is optional, but a null in any of the other three inputs yields null instead
        // of a span.
        if (textBefore == null || coloredText == null || color == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(textBefore);
        // The colour goes into the attribute unquoted, e.g. ("Total: ", "12", "#ff0000") builds
        // Total: <font color=#ff0000>12</font>.
        sb.append("<font color=").append(color).append(">").append(coloredText).append("</font>");
        if (textAfter != null && textAfter.length() > 0) {
            sb.append(textAfter);
        }
        return Html.fromHtml(sb.toString());
    }

    public static String maskPhone(String plainPhone) {
        if (plainPhone == null || plainPhone.isEmpty()) {
            return "";
        }

        // Masks the middle four digits of every 11-digit run, e.g. "13812345678" becomes
        // "138****5678"; a string with no such run comes back unchanged.
        return plainPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 判断是否为手机号
     *
     * @param number 电话号码
     * @return true 为手机号
     */
    public static boolean isMobileNumber(String number) {
        // Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit, e.g.
        // "13912345678"; a null number makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile("^(1[3-9]\\d{9})$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * 判断是否为座机号
     *
     * @param number 电话号码
     * @return true 为座机号
     */
    public static boolean isTelephoneNumber(String number) {
        // Accepts an optional 86 prefix, an area code of 0 plus 2 or 3 digits, an optional dash, a
        // 7 or 8 digit number and an optional extension of 3 or more digits. Examples are
        // "010-12345678" and "+86-0755-1234567-123".
        Pattern pattern = Pattern.compile("^(86-|\\+86-|0086-)?(0\\d{2,3})(-)?(\\d{7,8})([-|+])?(\\d{3,})?$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static String readAssetFile(Context context, String fileName) {
        // Stays "" when the asset cannot be opened or read, so a missing asset looks like an empty
        // one.
        String result = "";
        InputStream tempInputStream = null;
        try {
            tempInputStream = context.getAssets().open(fileName);
            result = readStream(tempInputStream);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (tempInputStream != null) {
                try {
                    tempInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getYenSymbol() {
        return String.valueOf('\u00A5');
    }

    public static String readStream(InputStream is) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer();
        String line = null;
        // readLine strips line endings and the loop adds "\n" after every line, so "a\r\nb" comes
        // back as "a\nb\n"; the bytes are decoded with the platform default charset.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * 处理字符串空值
     * @param srcStr 源字符串
     * @return 对于空值或空字符串，返回"--"
     */
    public static String dashIfEmpty(String srcStr) {
        if (srcStr == null || srcStr.isEmpty()) {
            return "--";
        }

        return srcStr;
    }

    /**
     * 处理数字字符串空值
     * @param srcStr 源字符串
     * @return 对于空值和空字符串，返回"0",其他返回原始字符串
     */
    public static String zeroIfEmpty(String srcStr) {
        if (srcStr == null || srcStr.isEmpty()) {
            return "0";
        }

        return srcStr;
    }

    /**
     * 格式化价格显示
     *
     * @param price 价格
     * @param unit  单位
     * @return 格式化后的价格加单位，价格为空时返回"--"加单位
     */
    public static String formatPrice(String price, String unit) {

        if (price != null && !price.isEmpty()) {
            // Non-numeric text makes Double.valueOf throw NumberFormatException, which is not
            // caught here.
            return formatDecimal(Double.valueOf(price), unit);
        } else {
            return String.format("--%s", unit);
        }
    }

    public static String formatDecimal(double price, String unit) {
        // Keeps up to five decimals and drops trailing zeros, e.g. 12.50 with unit "元" gives
        // "12.5元" and 3.0 gives "3元".
        DecimalFormat df = new DecimalFormat("0.#####");
        String formatedPrice = df.format(price);
        return String.format("%s%s", formatedPrice, unit);
    }

    public static String formatDisplayPrice(GoodsData g, double price) {
        // Keeps at most two decimals, e.g. 9.999 rounds to "10".
        NumberFormat dfPrice = new DecimalFormat("0.##");
        String currentTime = DateUtils.formatNow(DateUtils.hourMinutePattern);
        String openTime = g.getStartTime();
        String closeTime = g.getEndTime();
        String pattern = DateUtils.hourMinutePattern;
        // && binds tighter than ||, so showPricebfOpen == 1 shows the price outright. With the
        // value 2, the item must also have isOpen == 1 and both DateUtils.compareDates checks must
        // return 0.
        if (g.getIsOpen() == 1 && g.getShowPricebfOpen() == 2 && DateUtils.compareDates(openTime, currentTime, pattern) == 0
                && DateUtils.compareDates(currentTime, closeTime, pattern) == 0 || g.getShowPricebfOpen() == 1) {
            return String.format("%s%s", TextFormatUtil.getYenSymbol(), dfPrice.format(price));
        } else {
            return "**";
        }
    }

    public static String getUnitName(int unitType) {
        String unitName = "";
        // Codes 1 to 5 map to packing units; any other code gives "".
        switch (unitType) {
            case 1:
                unitName = "箱";
                break;
            case 2:
                unitName = "锭";
                break;
            case 3:
                unitName = "件";
                break;
            case 4:
                unitName = "粒";
                break;
            case 5:
                unitName = "包";
                break;
            default:
                unitName = "";
                break;
        }

        return unitName;
    }

}
