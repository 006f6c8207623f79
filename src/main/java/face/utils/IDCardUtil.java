/*
 * Validation checks, in order, the length, the digits, the birth date and, for 18-digit numbers
 * only, the check character. It returns a message at the first failure and VALID otherwise, so
 * callers compare the result against VALID. Masking keeps edge characters and replaces the rest
 * with asterisks.
 */
package face.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mainland ID card numbers: validation (format, birth date, check digit) and masking for display.
 */
public class IDCardUtil {
    public static final String VALID = "该身份证有效";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Returns VALID for a valid 15- or 18-digit number, otherwise the reason it is not.
     *
     * @throws ParseException when the birth date part cannot be read as a date
     */
    public static String iDCardValidate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        // A 15-digit number has a two-digit year, so 19 is inserted after the six leading digits;
        // for example, 110105800101123 becomes 11010519800101123. For 18 digits the last character
        // is dropped. Either way body holds 17 digits, with the birth date at offsets 6 to 13.
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
        // The final character of an 18-digit number (possibly X) is already excluded here, so only
        // the other digits must be numeric.
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19800230 rather than rolling them over.
        // Such a date throws ParseException out of this method instead of returning a message.
        format.setLenient(false);
        Date birthday = format.parse(birth);
        // Dates after today and years before 1900 are both rejected with the same message.
        if (birthday.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the 17 digits is multiplied by its weight. sum % 11 then indexes
                // CHECK_CODES; for example, a remainder of 2 requires X, compared without regard
                // to case.
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return VALID;
    }

    /** Keeps the first character of a name, e.g. 张三丰 becomes 张**. */
    public static String desensitizeName(String name) {
        // Null and one-character names come back unchanged.
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /** Keeps the first and last characters of a number, e.g. 1************4. */
    public static String desensitizeIDNumber(String number) {
        // Strings shorter than three characters come back unchanged, since there would be nothing
        // to hide between the ends. For example, 123 becomes 1*3.
        if (number == null || number.length() < 3) {
            return number;
        }
        StringBuilder builder = new StringBuilder(number.substring(0, 1));
        for (int i = 1; i < number.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(number.charAt(number.length() - 1)).toString();
    }
}
