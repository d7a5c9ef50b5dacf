package com.dorrodex.bitchem2.data;

import static com.dorrodex.bitchem2.other.OFunction.isLowercaseLetter;
import static com.dorrodex.bitchem2.other.OFunction.isNumber;
import static com.dorrodex.bitchem2.other.OFunction.isUppercaseLetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses chemical formulas made of element symbols, counts, ( ) and [ ] groups, and '.'-separated
 * parts such as "CuSO4.5H2O".
 */
public class Formula {
    /**
     * Check if a character is valid of letter who will be in these formulas
     *
     * @param character character will be checking
     * @return true if you can use the character in formulas, overwise false
     */
    public static boolean checkValidLetterInFormulas(char character) {
        // Accepts only ASCII digits, ASCII letters, both brace kinds and '.'. Any other character,
        // including a space, makes the character invalid.
        if ((character - '0' <= 9 && character - '0' >= 0) ||
                (character - 'a' + 1 <= 26 && character - 'a' + 1 >= 1) ||
                (character - 'A' + 1 <= 26 && character - 'A' + 1 >= 1) ||
                character == '(' || character == ')' || character == '.' ||
                character == '[' || character == ']')
            return true;
        return false;
    }

    /**
     * Braces must nest properly and be of the same kind: "(]" and "[)" fail, and so does an
     * unclosed brace. top always equals stack.size().
     */
    private static boolean checkValidBrace(String formulas) {
        List<Character> stack = new ArrayList<>();
        int top = 0;
        for (int i = 0; i < formulas.length(); ++i) {
            char c = formulas.charAt(i);
            if (c == '(' || c == '[') {
                stack.add(c);
                ++top;
            } else if (c == ')' || c == ']') {
                if (top == 0)
                    return false;
                --top;
                char d = stack.get(top);
                stack.remove(top);
                if (d == '(' && c == ']')
                    return false;
                if (d == '[' && c == ')')
                    return false;
            }
        }
        if (top > 0)
            return false;
        return true;
    }

    /**
     * Returns everything before the first '.', or the whole string if there is no dot. Example:
     * "CuSO4.5H2O" gives "CuSO4".
     */
    public static String getFormulaBeforeDot(String formula) {
        String res = "";
        for (int i = 0; i < formula.length() && formula.charAt(i) != '.'; ++i)
            res += formula.charAt(i);
        return res;
    }

    /**
     * Splits the text after the first '.' on dots and drops empty pieces. Example: "CuSO4.5H2O"
     * gives ["5H2O"]. A formula with no dot gives an empty list.
     */
    public static List<String> getFormulasAfterDot(String formula) {
        List<String> res = new ArrayList<>();
        int pos = 0;
        while (pos < formula.length() && formula.charAt(pos) != '.') ++pos;
        String sRes = "";
        while (pos < formula.length()) {
            if (formula.charAt(pos) == '.') {
                if (sRes.compareTo("") != 0) {
                    res.add(sRes);
                    sRes = "";
                }
            } else
                sRes += formula.charAt(pos);
            ++pos;
        }
        if (sRes.compareTo("") != 0)
            res.add(sRes);
        return res;
    }

    /**
     * Check if you can use these formulas in programing.
     *
     * @param formula formulas will be checking
     * @return true if you can use these formulas in programing, overwise false
     */
    public static boolean checkValidFormula(String formula) {
        for (int i = 0; i < formula.length(); ++i)
            if (!checkValidLetterInFormulas(formula.charAt(i)))
                return false;

        if (!checkValidBrace(formula))
            return false;

        // Tokenises the whole formula. Every token that starts with an uppercase letter must be a
        // known element; a lookup result equal to size() is treated as not found.
        int pos = 0;
        while (pos < formula.length()) {
            String sTemp = getNextElementInFormulas(formula, pos);
            // Null comes back for a token starting with a lowercase letter, as in "h2O", so such
            // formulas are rejected.
            if (sTemp == null)
                return false;
            pos += sTemp.length();
            if (isUppercaseLetter(sTemp.charAt(0)) &&
                    AppData.getArrayElement().findElementIndex(sTemp) == AppData.getArrayElement().size())
                return false;
        }

        // The empty formula reaches this point because the loops above do not run for it. The
        // length test must come first so that charAt(0) is not called on an empty string.
        if (formula.length() == 0 || formula.charAt(0) == '.' || (formula.length() > 0 && formula.charAt(formula.length() - 1) == '.'))
            return false;
        for (int i = 0; i < formula.length() - 1; ++i)
            if (formula.charAt(i) == '.' && formula.charAt(i + 1) == '.')
                return false;
        return true;
    }

    /**
     * Get the next part of formulas, beginning from position: a number, an element
     * (uppercase letter followed by lowercase letters) or a single symbol.
     * Example: formulas = Fe2O3. Begin from 0 -> "Fe", begin from 2 -> "2".
     *
     * @param formulas
     * @param position
     * @return the part found, or null if position is out of range or at a lowercase letter
     */
    public static String getNextElementInFormulas(String formulas, int position) {
        if (position >= formulas.length() || position < 0)
            return null;

        String result = "";

        // get number element
        if (isNumber(formulas.charAt(position))) {
            result += formulas.charAt(position);
            for (int i = position + 1; i < formulas.length(); ++i)
                if (isNumber(formulas.charAt(i)))
                    result += formulas.charAt(i);
                else
                    break;
            return result;
        }

        // get uppercase letter
        if (isUppercaseLetter(formulas.charAt(position))) {
            result += formulas.charAt(position);
            for (int i = position + 1; i < formulas.length(); ++i)
                if (isLowercaseLetter(formulas.charAt(i)))
                    result += formulas.charAt(i);
                else
                    break;
            return result;
        }

        // an element cannot begin with a lowercase letter
        if (isLowercaseLetter(formulas.charAt(position)))
            return null;

        // get special symbol
        result += formulas.charAt(position);
        return result;
    }

    /*
     * Get the substring from the opening brace at position to its matching closing brace.
     * Example: "(CH2)5" from 0 => "(CH2)"
     */
    private static String getSubstringUntilBrace(String formula, int position) {
        // The depth counter treats ( and [ alike without matching their kinds, so callers must
        // validate braces first. With no matching close, the rest of the string is returned.
        int top = 1;
        String res = "" + formula.charAt(position);
        for (int i = position + 1; i < formula.length(); ++i) {
            res += formula.charAt(i);
            if (formula.charAt(i) == '(' || formula.charAt(i) == '[') {
                ++top;
            } else if (formula.charAt(i) == ')' || formula.charAt(i) == ']') {
                --top;
            }
            if (top == 0)
                break;
        }
        return res;
    }

    /**
     * Calculate count of element in formulas.
     * Example: count element "C" in formulas "2Na2C2OC(O2Na2OH)3"
     *
     * @param formula : uppercase/lowercase letter
     * @param element  : uppercase/lowercase letter
     * @return count of element in formulas
     */
    public static int calculateCountElementInFormulas(String formula, String element) {
        int res = 0;
        // An invalid formula counts as 0. This also guards the charAt(0) call below against an
        // empty string.
        if (!checkValidFormula(formula))
            return res;
        String newFormula = "";
        // Unwraps an outer group only when its first brace closes at the very end: "(OH)" becomes
        // "OH", but "(OH)2" is left unchanged. The recursive call below passes a whole group such
        // as "(OH)". Without this unwrapping that call would see the same group again and recurse
        // forever.
        if ((formula.charAt(0) == '(' || formula.charAt(0) == '[') && getSubstringUntilBrace(formula, 0).compareTo(formula) == 0) {
            for (int i = 1; i < formula.length() - 1; ++i)
                newFormula += formula.charAt(i);
        } else
            newFormula = formula;

        // A number that does not follow an element or a group, such as the leading "2" in
        // "2Na2C2OC(O2Na2OH)3", is read as a token of its own and never multiplies anything. So
        // that example counts C as 2 + 1 = 3.
        int pos = 0;
        res = 0;
        while (pos < newFormula.length()) {
            if (newFormula.charAt(pos) == '(' || newFormula.charAt(pos) == '[') { // brace
                String sTemp = getSubstringUntilBrace(newFormula, pos);
                pos += sTemp.length();
                if (pos < newFormula.length() && isNumber(newFormula.charAt(pos))) {
                    String num = getNextElementInFormulas(newFormula, pos);
                    pos += num.length();
                    // The group count is multiplied by its subscript. Example: counting "O" in
                    // "Ca(OH)2" gives 1 × 2 = 2.
                    res += calculateCountElementInFormulas(sTemp, element) * Integer.parseInt(num);
                } else
                    res += calculateCountElementInFormulas(sTemp, element);
            } else { // chemical substance (Fe element)
                String sTemp = getNextElementInFormulas(newFormula, pos);
                pos += sTemp.length();
                if (pos < newFormula.length() && isNumber(newFormula.charAt(pos))) {
                    String num = getNextElementInFormulas(newFormula, pos);
                    pos += num.length();
                    if (sTemp.compareTo(element) == 0)
                        res += Integer.parseInt(num);
                } else {
                    if (sTemp.compareTo(element) == 0)
                        ++res;
                }
            }
        }
        return res;
    }

    /**
     * Split set formula separated by characters that are not valid in formulas.
     *
     * @param setOfFormula : set of formula
     * @return arraylist of formula. Each element in ArrayList is a formula
     */
    public static List<String> splitSetOfFormula(String setOfFormula) {
        // Runs of invalid characters act as one separator and no empty entries are produced.
        // Example: "H2O, NaCl" gives ["H2O", "NaCl"].
        List<String> result = new ArrayList<>();
        String st = "";
        for (int i = 0; i < setOfFormula.length(); ++i)
            if (checkValidLetterInFormulas(setOfFormula.charAt(i)))
                st += setOfFormula.charAt(i);
            else {
                if (st.length() > 0)
                    result.add(st);
                st = "";
            }
        if (st.length() > 0)
            result.add(st);
        return result;
    }

    /**
     * Removes leading digits only. Example: "2H2O" gives "H2O", and an all-digit string gives "".
     */
    public static String clearNumberAtHead(String s) {
        boolean isPassNumber = false;
        String result = "";
        for (int i = 0; i < s.length(); ++i) {
            if (isPassNumber) {
                result += s.charAt(i);
            } else if (!isNumber(s.charAt(i))) {
                result += s.charAt(i);
                isPassNumber = true;
            }
        }
        return result;
    }
}
