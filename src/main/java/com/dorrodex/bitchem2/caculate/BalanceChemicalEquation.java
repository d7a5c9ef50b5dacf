/*
 * Balances a chemical equation given as reactant and product text by solving a linear system with
 * one row per element and one column per formula, where reactant counts are positive, product
 * counts are negative and the right-hand side starts at zero. The constructor and setReaction both
 * run balance. It calls checkValidReaction to parse formulas and element lists, then setupMatrix
 * to fill the Fraction matrix and forward-eliminate it. Next, findSolution back-substitutes,
 * searching values for free columns when there are more columns than rows, and fixFactor reduces
 * the integer coefficients. Every call overwrites the shared fields, and getStringResult reads
 * only mFactor, canBalance and the saved formula lists.
 */
package com.dorrodex.bitchem2.caculate;

import com.dorrodex.bitchem2.data.Formula;
import com.dorrodex.bitchem2.other.OFunction;

import java.util.ArrayList;
import java.util.List;

public class BalanceChemicalEquation {

    /**
     * Sizes maxFactor; only indices 1 through DIFFERENCE are filled.
     */
    private static final int LIMIT_MAX_FACTOR = 100;
    /**
     * Largest number of free columns (columns minus rows) for which findSolution uses the
     * brute-force search in otherFindingSolution.
     */
    private static final int DIFFERENCE = 99; // numberCollumn - numberRow

    private String reactants, products;

    private int countReactantFormula, countProductFormula;
    private int countReactantElements, countProductElements;
    private List<String> listReactantFormula, listProductFormula;
    /**
     * Copies of the formulas as typed, kept for output before listReactantFormula and
     * listProductFormula are cut down to their part before the dot.
     */
    private List<String> mListReactantFormula, mListProductFormula;
    private List<String> listReactantElement, listProductElement;
    private List<String> reactantPaddingFormula, productPaddingFormula;
    /**
     * For each padding formula, the index of its owning formula within its own side, so
     * setupMatrix adds its counts to that column.
     */
    private List<Integer> reactantPaddingCollumn, productPaddingCollumn;

    /**
     * Rows are elements and columns are formulas; it is at least numberRow wide so matrix[i][i]
     * exists during elimination when rows outnumber columns.
     */
    Fraction[][] matrix;
    /**
     * mExp holds the fractional value found for each column, and sum holds each row's right-hand
     * side, which starts at zero and stays zero under the row operations.
     */
    Fraction[] mExp, sum;
    /**
     * maxFactor[k] is the highest value tried for each free column when k columns are free.
     */
    int[] maxFactor = new int[LIMIT_MAX_FACTOR];
    int[] mFactor;
    int numberRow, numberCollumn;

    private boolean pOtherFingdingSolution;

    boolean canBalance;

    public BalanceChemicalEquation(String reactants, String products) {
        // Each bound is the floor of the i-th root of 100000, which keeps the number of trials
        // near 100000; for example, i = 3 gives 46, since 46^3 = 97336 and 47^3 = 103823. Bounds 1
        // and 2 are then set by hand.
        for (int i = 1; i <= DIFFERENCE; i++)
            maxFactor[i] = findRootN(i, 100000);
        maxFactor[1] = 1000;
        maxFactor[2] = 100;
        if (!balance(reactants, products))
            canBalance = false;
        else
            canBalance = true;
    }


    // kiểm tra hàng toàn 0
    private boolean checkZeroRow(int row) {
        // True only when every coefficient in the row and its sum are zero; setupMatrix uses this
        // to drop trailing dependent rows.
        boolean ok = false;
        for (int i = 0; i < numberCollumn; i++) {
            if (!matrix[row][i].equal(new Fraction(0)))
                return ok;
        }
        if (sum[row].equal(new Fraction(0)))
            ok = true;
        return ok;
    }


    // tìm root number căn bậc n
    private int findRootN(long n, int number) {
        // Binary search that keeps first^n <= number < last^n and stops multiplying once the
        // product passes number, so rr never grows much past it; for n = 2 and 100000 it returns
        // 316.
        int first = 0, last = number + 1;
        while (first + 1 < last) {
            int mid = (first + last) / 2;
            long rr = 1;
            boolean fits = true;
            for (int i = 1; i <= n; i++) {
                rr *= mid;
                if (rr > number) {
                    fits = false;
                    break;
                }
            }
            if (fits)
                first = mid;
            else
                last = mid;
        }
        return first;
    }

    /**
     * Reruns the whole pipeline on this object, replacing every earlier result.
     */
    public void setReaction(String reactants, String products) {
        if (!balance(reactants, products))
            canBalance = false;
        else
            canBalance = true;
    }

    // hoán vị 2 hàng
    private void swapRow(int x, int y) {
        // Only the real formula columns move; the extra columns added when rows exceed columns
        // hold zero in every row.
        for (int i = 0; i < numberCollumn; i++) {
            Fraction temp = matrix[x][i];
            matrix[x][i] = matrix[y][i];
            matrix[y][i] = temp;
        }

        Fraction temp = sum[x];
        sum[x] = sum[y];
        sum[y] = temp;

    }

    /**
     * Splits on characters rejected by Formula.checkValidLetterInFormulas and drops the leading
     * digits of each token as a coefficient, while later digits are kept. For example, if spaces
     * and '+' are separators, "2H2 + O2" yields "H2" and "O2". It returns null as soon as any
     * token fails checkValidFormula.
     */
    private List<String> analyzeFormulas(String setOfFormula) {
        // The trailing space makes the last token reach the else branch and get stored.
        setOfFormula += " ";
        List<String> resultFormulas = new ArrayList<>();
        boolean isPassedFactor = false;
        String sTemp = "";
        for (int i = 0; i < setOfFormula.length(); i++) {
            if (Formula.checkValidLetterInFormulas(setOfFormula.charAt(i))
                    && ((OFunction.isNumber(setOfFormula.charAt(i)) && isPassedFactor)
                    || !OFunction.isNumber(setOfFormula.charAt(i)))) {
                sTemp += setOfFormula.charAt(i);
                isPassedFactor = true;
            } else {
                if (sTemp.compareTo("") != 0) {
                    if (!Formula.checkValidFormula(sTemp)) {
                        return null;
                    } else {
                        resultFormulas.add(sTemp);
                        sTemp = "";
                    }
                }
                isPassedFactor = false;
            }
        }
        return resultFormulas;
    }

    /**
     * Collects the tokens from Formula.getNextElementInFormulas that start with an uppercase
     * letter, sorts them, and removes repeats, so the two sides can be compared position by
     * position.
     */
    private List<String> analyzeElement(String setOfFormulas) {
        List<String> resultElements = new ArrayList<>();

        int pos = 0;
        while (pos < setOfFormulas.length()) {
            String sTemp = Formula.getNextElementInFormulas(setOfFormulas, pos);
            pos += sTemp.length();
            if (sTemp != null && OFunction.isUppercaseLetter(sTemp.charAt(0)))
                resultElements.add(sTemp);
        }
        int size = resultElements.size();

        for (int i = 0; i < size; i++)
            for (int j = i + 1; j < size; j++)
                if (resultElements.get(i).compareTo(resultElements.get(j)) > 0) {
                    String sTemp = resultElements.get(i);
                    resultElements.set(i, resultElements.get(j));
                    resultElements.set(j, sTemp);
                }
        int newSize = 0;

        for (int i = 0; i < size; i++) {
            // The list is sorted, so repeats sit next to each other and only need checking against
            // the last kept entry at newSize - 1.
            if (i == 0 || resultElements.get(i).compareTo(resultElements.get(newSize - 1)) != 0) {
                resultElements.set(newSize, resultElements.get(i));
                newSize++;
            }
        }

        while (resultElements.size() > newSize)
            resultElements.remove(resultElements.size() - 1);
        return resultElements;
    }

    private boolean setupMatrix() {
        // setup size of matrix
        numberRow = countReactantElements;
        // The row count uses the reactant element list, which checkValidReaction has already
        // required to match the product list.
        numberCollumn = countReactantFormula + countProductFormula;
        matrix = new Fraction[numberRow][OFunction.max(numberCollumn, numberRow)];
        for (int i = 0; i < numberRow; i++)
            for (int j = numberCollumn; j < numberRow; j++)
                matrix[i][j] = new Fraction(0);

        sum = new Fraction[numberRow];
        mFactor = new int[numberCollumn];
        mExp = new Fraction[numberCollumn];

        // create matrix
        for (int i = 0; i < numberRow; i++) {
            sum[i] = new Fraction(0);
            int collumn = 0;
            String element = listReactantElement.get(i);

            for (int j = 0; j < countReactantFormula; j++) {
                matrix[i][collumn] = new Fraction(Formula.calculateCountElementInFormulas(listReactantFormula.get(j), element));
                collumn++;
            }

            for (int j = 0; j < countProductFormula; j++) {
                matrix[i][collumn] = new Fraction(-Formula.calculateCountElementInFormulas(listProductFormula.get(j), element));
                collumn++;
            }

            // Each padding part adds its element count, times its leading number token, to its
            // owner column; for example, a part "5H2O" adds 10 for H. A part made only of a number
            // fails setup.
            for (int j = 0; j < reactantPaddingFormula.size(); j++) {
                int factor = 1;
                String sTemp = reactantPaddingFormula.get(j);
                if (OFunction.isNumber(sTemp.charAt(0))) {
                    String sFactor = Formula.getNextElementInFormulas(sTemp, 0);
                    factor = Integer.parseInt(sFactor);
                    sTemp = sTemp.substring(sFactor.length(), sTemp.length());
                }
                if (sTemp.length() == 0)
                    return false;

                int owner = reactantPaddingCollumn.get(j);
                matrix[i][owner] = Fraction.plus(matrix[i][owner],
                        new Fraction(Formula.calculateCountElementInFormulas(sTemp, element) * factor));
            }

            for (int j = 0; j < productPaddingFormula.size(); j++) {
                int factor = 1;
                String sTemp = productPaddingFormula.get(j);
                if (OFunction.isNumber(sTemp.charAt(0))) {
                    String sFactor = Formula.getNextElementInFormulas(sTemp, 0);
                    factor = Integer.parseInt(sFactor);
                    sTemp = sTemp.substring(sFactor.length(), sTemp.length());
                }
                if (sTemp.length() == 0)
                    return false;

                // Product columns start after the reactant columns and are subtracted, which
                // matches the negative sign of product counts.
                int owner = countReactantFormula + productPaddingCollumn.get(j);
                matrix[i][owner] = Fraction.subtract(matrix[i][owner],
                        new Fraction(Formula.calculateCountElementInFormulas(sTemp, element) * factor));
            }
        }

        // Forward elimination: for pivot column i, a lower row with a nonzero entry is swapped up
        // if needed, and then column i is cleared below the pivot.
        for (int i = 0; i < numberRow; i++) {
            if (matrix[i][i].getNumerator() == 0) {
                for (int j = i + 1; j < numberRow; j++) {
                    if (matrix[j][i].getNumerator() != 0) {
                        swapRow(i, j);
                        break;
                    }
                }
            }

            for (int j = i + 1; j < numberRow; j++) {
                if (matrix[j][i].getNumerator() != 0) {

                    if (matrix[i][i].getNumerator() == 0)
                        return false;

                    // Factor is -a[j][i] / a[i][i], so adding factor times row i to row j clears
                    // column i; for example, a pivot of 2 and an entry of 4 give -2.
                    Fraction factor = Fraction.divide(Fraction.multiply(matrix[j][i], new Fraction(-1)), matrix[i][i]);

                    for (int k = 0; k < numberCollumn; k++)
                        matrix[j][k] = Fraction.plus(Fraction.multiply(matrix[i][k], factor), matrix[j][k]);

                    sum[j] = Fraction.plus(Fraction.multiply(sum[i], factor), sum[j]);
                }
            }
        }

        // Removing zero rows makes numberCollumn - numberRow the count of free columns used by
        // findSolution.
        while (checkZeroRow(numberRow - 1))
            numberRow--;
        return true;
    }

    /**
     * Back-substitutes rows from down to 0 using the mExp values already set for the higher
     * columns. It then scales by the LCM of the denominators to get integers; for example, 1/2, 1,
     * 3/2 gives an LCM of 2 and factors 1, 2, 3.
     */
    private boolean tryResult(int from) {
        boolean ok = false;
        for (int i = from; i >= 0; i--) {
            if (!solveEquation(i))
                return ok;
        }
        int lGCD = mExp[0].getDenominator();
        for (int i = 1; i < numberCollumn; i++)
            lGCD = mExp[i].getDenominator() * lGCD / OFunction.getGCD(lGCD, mExp[i].getDenominator());
        for (int i = 0; i < numberCollumn; i++)
            mFactor[i] = lGCD / mExp[i].getDenominator() * mExp[i].getNumerator();
        ok = true;
        return ok;
    }

    /**
     * Multiplies every remaining row by mFactor and compares it with that row's sum; it is needed
     * when rows exceed columns, because tryResult solves only the top square part.
     */
    private boolean balanced() {
        boolean ok = false;
        for (int i = 0; i < numberRow; i++) {
            Fraction sum = new Fraction(0);
            for (int j = 0; j < numberCollumn; j++)
                sum = Fraction.plus(sum, Fraction.multiply(new Fraction(mFactor[j]), matrix[i][j]));
            if (!sum.equal(this.sum[i]))
                return ok;
        }
        ok = true;
        return ok;
    }

    /**
     * Recursively assigns 1..maxFactor[free count] to each free column from x down to numberRow,
     * and back-substitutes at the innermost level. The flag stops every level after the first
     * success; with two free columns, that is up to 100 × 100 trials.
     */
    private void otherFindingSolution(int x) {
        if (!pOtherFingdingSolution) {
            for (int i = 1; i <= maxFactor[numberCollumn - numberRow]; i++) {
                mExp[x] = new Fraction(i);
                if (x == numberRow) {
                    if (tryResult(numberRow - 1)) {
                        pOtherFingdingSolution = true;
                        return;
                    }
                } else {
                    otherFindingSolution(x - 1);
                    if (pOtherFingdingSolution)
                        return;
                }
            }
        }
    }

    /**
     * Solves row i for mExp[i] from result = sum[i] − Σ a[i][j]·mExp[j] over the higher columns.
     * If both the pivot and result are zero, the value is set to 1. A zero result with a nonzero
     * pivot, a nonzero result with a zero pivot, or a non-positive quotient is rejected. For
     * example, the row [2, -1] with mExp[1] = 2 gives 2 / 2 = 1.
     */
    private boolean solveEquation(int i) {
        boolean ok = true;
        Fraction result = new Fraction(sum[i]);
        for (int j = i + 1; j < numberCollumn; j++) {
            result = Fraction.subtract(result, Fraction.multiply(matrix[i][j], mExp[j]));
        }
        if (result.getNumerator() == 0 && matrix[i][i].getNumerator() == 0)
            mExp[i] = new Fraction(1);
        else if (result.getNumerator() == 0 && matrix[i][i].getNumerator() != 0)
            ok = false;
        else if (result.getNumerator() != 0 && matrix[i][i].getNumerator() == 0)
            ok = false;
        else {
            mExp[i] = Fraction.divide(result, matrix[i][i]);
            if (mExp[i].getNumerator() <= 0)
                ok = false;
        }
        return ok;
    }

    /**
     * Three cases: more rows than columns means solve and then verify; a square system, or more
     * than DIFFERENCE free columns, means direct back-substitution; otherwise the free columns are
     * searched.
     */
    private boolean findSolution() {
        boolean ok = true;

        if (numberRow > numberCollumn) {
            if (!tryResult(numberCollumn - 1) || !balanced()) {
                for (int i = 0; i < numberCollumn; i++) {
                    // Swaps accumulate from pass to pass, so each retry puts a different row last.
                    swapRow(i, numberRow - 1);
                    if (tryResult(numberCollumn - 1) && balanced())
                        return ok;
                }
                return false;
            }
        } else if (numberCollumn <= numberRow ||
                numberCollumn - numberRow > DIFFERENCE) {
            // Solved from the bottom row up, so each step sees the values of every column to its
            // right.
            for (int i = numberRow - 1; i >= 0; i--) {
                if (!solveEquation(i))
                    return false;
            }

            //giản hoá mFactor
            int lGCD = mExp[0].getDenominator();
            // Same LCM scaling to integers as in tryResult.
            for (int i = 1; i < numberCollumn; i++)
                lGCD = mExp[i].getDenominator() * lGCD / OFunction.getGCD(lGCD, mExp[i].getDenominator());
            for (int i = 0; i < numberCollumn; i++)
                mFactor[i] = lGCD / mExp[i].getDenominator() * mExp[i].getNumerator();
            return ok;
        } else {
            pOtherFingdingSolution = false;
            otherFindingSolution(numberCollumn - 1);
            ok = pOtherFingdingSolution;
        }
        return ok;
    }

    private boolean checkValidReaction() {
        if (reactants.compareTo("") == 0 || products.compareTo("") == 0)
            return false;

        listReactantFormula = analyzeFormulas(reactants);
        listProductFormula = analyzeFormulas(products);

        if (listReactantFormula == null || listProductFormula == null
                || listReactantFormula.isEmpty() || listProductFormula.isEmpty())
            return false;

        // Copied before the dot parts are stripped, so output shows the formulas as entered.
        mListReactantFormula = new ArrayList<>(listReactantFormula);
        mListProductFormula = new ArrayList<>(listProductFormula);

        countReactantFormula = listReactantFormula.size();
        countProductFormula = listProductFormula.size();

        reactantPaddingFormula = new ArrayList<>();
        productPaddingFormula = new ArrayList<>();
        reactantPaddingCollumn = new ArrayList<>();
        productPaddingCollumn = new ArrayList<>();

        // Appends this formula's parts from getFormulasAfterDot and tags each new one with owner
        // index i, then keeps only the part before the dot in the column list.
        for (int i = 0; i < countReactantFormula; i++) {
            reactantPaddingFormula.addAll(Formula.getFormulasAfterDot(listReactantFormula.get(i)));
            while (reactantPaddingCollumn.size() < reactantPaddingFormula.size())
                reactantPaddingCollumn.add(i);
            listReactantFormula.set(i, Formula.getFormulaBeforeDot(listReactantFormula.get(i)));
        }

        for (int i = 0; i < countProductFormula; i++) {
            productPaddingFormula.addAll(Formula.getFormulasAfterDot(listProductFormula.get(i)));
            while (productPaddingCollumn.size() < productPaddingFormula.size())
                productPaddingCollumn.add(i);
            listProductFormula.set(i, Formula.getFormulaBeforeDot(listProductFormula.get(i)));
        }

        // Elements are read from the whole raw strings, so elements that appear only in dot parts
        // are included.
        listReactantElement = analyzeElement(reactants);
        listProductElement = analyzeElement(products);

        countReactantElements = listReactantElement.size();
        countProductElements = listProductElement.size();
        // Both sides must have the same sorted element set, or no balance is attempted.
        if (countReactantElements == countProductElements) {

            for (int i = 0; i < countReactantElements; i++)
                if (listReactantElement.get(i).compareTo(listProductElement.get(i)) != 0)
                    return false;

            // kiểm tra tính hợp lệ của từng công thức
            for (int i = 0; i < countReactantFormula; i++)
                if (!Formula.checkValidFormula(listReactantFormula.get(i)))
                    return false;
            for (int i = 0; i < countProductFormula; i++)
                if (!Formula.checkValidFormula(listProductFormula.get(i)))
                    return false;
            return true;
        } else
            return false;
    }

    /**
     * Divides every coefficient by their common GCD; for example, 2, 4, 2 becomes 1, 2, 1.
     */
    private void fixFactor() {
        // divide by ucln
        int divisor = mFactor[0];
        for (int i = 1; i < numberCollumn; i++)
            divisor = OFunction.getGCD(divisor, mFactor[i]);
        for (int i = 0; i < numberCollumn; i++)
            mFactor[i] /= divisor;
    }

    /**
     * Stops at the first failing stage and returns false, which the caller turns into canBalance.
     */
    private boolean balance(String reactants, String products) {

        boolean ok = false;

        this.reactants = reactants;
        this.products = products;

        if (!checkValidReaction()
                || !setupMatrix()
                || !findSolution())
            return ok;

        fixFactor();

        return ok = true;
    }

    /**
     * Returns null when no balance was found; otherwise it omits coefficients of 1, giving text
     * such as "2H2 + O2 = 2H2O".
     */
    public String getStringResult() {
        String res;
        if (!canBalance)
            res = null;
        else {
            res = "";
            for (int i = 0; i < countReactantFormula; i++) {
                if (i == 0) {
                    if (mFactor[i] == 1)
                        res += mListReactantFormula.get(i) + " ";
                    else
                        res += mFactor[i] + mListReactantFormula.get(i) + " ";
                } else {
                    if (mFactor[i] == 1)
                        res += "+ " + mListReactantFormula.get(i) + " ";
                    else
                        res += "+ " + mFactor[i] + mListReactantFormula.get(i) + " ";
                }
            }
            res += "= ";
            for (int i = 0; i < countProductFormula; i++) {
                if (i == 0) {
                    if (mFactor[countReactantFormula + i] == 1)
                        res += mListProductFormula.get(i);
                    else
                        res += mFactor[countReactantFormula + i] + mListProductFormula.get(i);
                } else {
                    if (mFactor[countReactantFormula + i] == 1)
                        res += " + " + mListProductFormula.get(i);
                    else
                        res += " + " + mFactor[countReactantFormula + i] + mListProductFormula.get(i);
                }
            }
        }
        return res;
    }
}
