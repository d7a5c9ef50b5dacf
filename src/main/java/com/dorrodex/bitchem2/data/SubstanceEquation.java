/*
 * Holds one substance's entry in an equation: the owning equation id, the formula text, its
 * quantity, and its physical state and color in Vietnamese and English. It is a plain mutable bean
 * with one getter and setter per field and no checks.
 */
package com.dorrodex.bitchem2.data;

public class SubstanceEquation {
    private int mEquationId;
    private String mSubstance;
    private int mQuantity;
    /**
     * EquationLink calls compareTo on the status and color fields and treats the literal text
     * "NULL" as no value, so they must be non-null.
     */
    private String mStatusVi;
    private String mStatusEn;
    private String mColorVi;
    private String mColorEn;

    public int getEquationId() {
        return mEquationId;
    }

    public void setEquationId(int equationId) {
        this.mEquationId = equationId;
    }

    public String getSubstance() {
        return mSubstance;
    }

    public void setSubstance(String substance) {
        this.mSubstance = substance;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public String getStatusVi() {
        return mStatusVi;
    }

    public void setStatusVi(String statusVi) {
        this.mStatusVi = statusVi;
    }

    public String getStatusEn() {
        return mStatusEn;
    }

    public void setStatusEn(String statusEn) {
        this.mStatusEn = statusEn;
    }

    public String getColorVi() {
        return mColorVi;
    }

    public void setColorVi(String colorVi) {
        this.mColorVi = colorVi;
    }

    public String getColorEn() {
        return mColorEn;
    }

    public void setColorEn(String colorEn) {
        this.mColorEn = colorEn;
    }
}
