/*
 * Static helpers for integer math, ASCII character tests and HTML formatting of chemistry text.
 * The character tests accept only ASCII A–Z, a–z and 0–9. The formatting methods wrap text in font
 * and subscript tags for display as HTML.
 */
package com.dorrodex.bitchem2.other;

public class OFunction {
    private static final String SUBSCRIPT_BEGIN = "<small><sub>";
    private static final String SUBSCRIPT_END = "</sub></small>";
    private static final String FONT_COLOR_BEGIN_FIRST = "<font color='";
    private static final String FONT_COLOR_BEGIN_SECOND = "'>";
    private static final String FONT_COLOR_END = "</font>";

    public static int abs(int x) {
        return x < 0 ? -x : x;
    }

    /**
     * Euclid's algorithm on absolute values: 12 and -18 run through remainders 12, 6 and 0 and
     * return 6, and gcd(0, 0) returns 0.
     */
    public static int getGCD(int x, int y) {
        // using Euclidean algorithm
        int a = OFunction.abs(x);
        int b = OFunction.abs(y);
        int r;
        while (b != 0) {
            r = a % b; // a = qb + r
            a = b;
            b = r;
        }
        return a;
    }

    public static int max(int a, int b) {
        return (a > b) ? a : b;
    }

    public static int min(int a, int b) {
        return (a > b) ? b : a;
    }

    public static boolean isUppercaseLetter(char character) {
        if ('A' <= character && character <= 'Z')
            return true;
        return false;
    }

    public static boolean isLowercaseLetter(char character) {
        if ('a' <= character && character <= 'z')
            return true;
        return false;
    }

    public static boolean isAlphabet(char character) {
        if ('A' <= character && character <= 'Z')
            return true;
        if ('a' <= character && character <= 'z')
            return true;
        return false;
    }

    public static boolean isNumber(char character) {
        if ('0' <= character && character <= '9')
            return true;
        return false;
    }

    /**
     * Subscripts each run of digits that directly follows a letter, ')' or ']', and leaves leading
     * coefficients plain, so "2H2O" becomes "2H<small><sub>2</sub></small>O". In "C12" both digits
     * share one tag because the second digit follows a digit.
     */
    public static String changeEquationToHtmlCode(String equation) {
        String htmlCode = "";
        boolean inSub = false;
        for (int i = 0; i < equation.length(); ++i) {
            if (i > 0 && isNumber(equation.charAt(i)) &&
                    (isAlphabet(equation.charAt(i - 1)) || equation.charAt(i - 1) == ']' || equation.charAt(i - 1) == ')')) {
                inSub = true;
                htmlCode += SUBSCRIPT_BEGIN;
            } else if (i > 0 && !isNumber(equation.charAt(i)) && inSub) {
                inSub = false;
                htmlCode += SUBSCRIPT_END;
            }
            htmlCode += equation.charAt(i);
        }
        // Closes a subscript still open when the text ends in digits, as in "H2".
        if (inSub)
            htmlCode += SUBSCRIPT_END;
        return htmlCode;
    }

    public static String addHtmlCodeColor(String content, String color) {
        return FONT_COLOR_BEGIN_FIRST + color + FONT_COLOR_BEGIN_SECOND + content + FONT_COLOR_END;
    }

    /**
     * Scales by 10^place, rounds half up to a long and scales back, so 3.14159 with place 2 gives
     * 314 and then 3.14; a negative place returns the number unchanged.
     */
    public static Double roundDouble(Double number, Integer place) {
        if (place >= 0) {
            Long factor = (long) Math.pow(10, place);
            Long res = Math.round(number * factor);
            number = Double.valueOf(res) / factor;
        }
        return number;
    }
}
