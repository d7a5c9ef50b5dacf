/*
 * Represents rational numbers as int numerator and denominator for the equation solver. The
 * two-part and copy constructors reduce to lowest terms, put the sign on the numerator and store
 * zero as 0/1. The static arithmetic methods build new reduced Fractions and leave their operands
 * unchanged.
 */
package com.dorrodex.bitchem2.caculate;

import com.dorrodex.bitchem2.other.OFunction;

public class Fraction {

    private int numerator; // tuzi
    private int denominator; // mauzi

    public Fraction() {
        this.numerator = 0;
        this.denominator = 1;
    }

    public Fraction(int i) {
        this.numerator = i;
        this.denominator = 1;
    }

    public Fraction(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
        irreducible();
    }

    public Fraction(Fraction fraction) {
        this.numerator = fraction.numerator;
        this.denominator = fraction.denominator;
        irreducible();
    }

    /**
     * Returns a new Fraction and leaves this one unchanged.
     */
    public Fraction assign(int i) {
        return new Fraction(i, 1);
    }

    public int getNumerator() {
        return numerator;
    }

    public void setNumerator(int numerator) {
        this.numerator = numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    /**
     * Divides by the GCD and then normalizes the signs with abs, so (4, -6) becomes -2/3.
     */
    private void irreducible() {
        if (numerator == 0) {
            this.numerator = 0;
            this.denominator = 1;
        } else {
            int iGCD = OFunction.getGCD(this.numerator, this.denominator);
            this.numerator /= iGCD;
            this.denominator /= iGCD;
            if (this.numerator * this.denominator < 0) {
                this.numerator = -OFunction.abs(this.numerator);
                this.denominator = OFunction.abs(this.denominator);
            } else {
                this.numerator = OFunction.abs(this.numerator);
                this.denominator = OFunction.abs(this.denominator);
            }
        }
    }

    public static Fraction plus(Fraction f1, Fraction f2) {
        // a/b + c/d = (ad + bc) / bd, which the constructor then reduces.
        int resN = f1.numerator * f2.denominator + f1.denominator * f2.numerator;
        int resD = f1.denominator * f2.denominator;
        return new Fraction(resN, resD);
    }

    public static Fraction subtract(Fraction f1, Fraction f2) {
        int resN = f1.numerator * f2.denominator - f1.denominator * f2.numerator;
        int resD = f1.denominator * f2.denominator;
        return new Fraction(resN, resD);
    }

    public static Fraction multiply(Fraction f1, Fraction f2) {
        int resN = f1.numerator * f2.numerator;
        int resD = f1.denominator * f2.denominator;
        return new Fraction(resN, resD);
    }

    public static Fraction divide(Fraction f1, Fraction f2) {
        int resN = f1.numerator * f2.denominator;
        // Multiplies by the reciprocal of f2.
        int resD = f1.denominator * f2.numerator;
        return new Fraction(resN, resD);
    }

    public boolean equal(Fraction f) {
        // Compares by value, so two Fractions with different internal forms of the same number are
        // equal.
        return Fraction.subtract(this, f).getNumerator() == 0;
    }
}
