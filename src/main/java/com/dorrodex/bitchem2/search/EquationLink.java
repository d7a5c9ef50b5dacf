/*
 * Ties one equation to its reactant and product entries by storing only their positions in the
 * shared arrays held by AppData, and renders that equation as text or HTML. Positions are kept in
 * insertion order, which is the order substances are printed. Each rendering call reads the
 * current AppData arrays, so the positions must still be valid indices there. Status, color,
 * condition, phenomenon and type text is chosen by the default locale, and the literal "NULL"
 * marks a missing value whose line or section is left out.
 */
package com.dorrodex.bitchem2.search;

import android.content.Context;

import com.dorrodex.bitchem2.R;
import com.dorrodex.bitchem2.data.AppData;
import com.dorrodex.bitchem2.data.ArrayEquation;
import com.dorrodex.bitchem2.data.ArraySubstanceEquation;
import com.dorrodex.bitchem2.data.Equation;
import com.dorrodex.bitchem2.data.SubstanceEquation;
import com.dorrodex.bitchem2.other.OFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EquationLink {
    private int equationPosition;// position of equation in mArrayEquation
    /**
     * Indices into AppData's reactant array, in print order; a duplicate index is printed twice.
     */
    private List<Integer> reactantPosition;
    /**
     * Indices into AppData's product array, used the same way.
     */
    private List<Integer> productPosition;

    /**
     * Link an equation with its reactant and product positions
     *
     * @param equationPosition : position of the equation in the equation array
     */
    public EquationLink(int equationPosition) {
        this.equationPosition = equationPosition;
        this.reactantPosition = new ArrayList<>();
        this.productPosition = new ArrayList<>();
    }

    public void addReactantPosition(int position) {
        this.reactantPosition.add(position);
    }

    public void addProductPosition(int position) {
        this.productPosition.add(position);
    }

    public void setEquationPosition(int equationPosition) {
        this.equationPosition = equationPosition;
    }

    public int getEquationPosition() {
        return equationPosition;
    }

    /**
     * @return the equation written as reactant substances = product substances, without quantities
     */
    public String toStringWithoutQuantity() {
        // Joins reactant formulas with " + ", then adds " = " and the products, so positions for
        // H2, O2 and H2O give "H2 + O2 = H2O"; two empty lists give just " = ".
        String res = "";
        ArraySubstanceEquation arrayReactant = AppData.getArrayReactantEquation();
        ArraySubstanceEquation arrayProduct = AppData.getArrayProductEquation();
        for (int i = 0; i < reactantPosition.size(); ++i) {
            if (i > 0)
                res += " + ";
            res += arrayReactant.get(reactantPosition.get(i)).getSubstance();
        }
        res += " = ";
        for (int i = 0; i < productPosition.size(); ++i) {
            if (i > 0)
                res += " + ";
            res += arrayProduct.get(productPosition.get(i)).getSubstance();
        }
        return res;
    }

    public String toStringWithQuantity() {
        String res = "";
        ArraySubstanceEquation arrayReactant = AppData.getArrayReactantEquation();
        ArraySubstanceEquation arrayProduct = AppData.getArrayProductEquation();
        for (int i = 0; i < reactantPosition.size(); ++i) {
            if (i > 0)
                res += " + ";
            // A quantity of 1 is omitted, so quantities 2, 1 and 2 give "2H2 + O2 = 2H2O"; any
            // other value, including 0, is written before the formula.
            if (arrayReactant.get(reactantPosition.get(i)).getQuantity() != 1)
                res += String.valueOf(arrayReactant.get(reactantPosition.get(i)).getQuantity());
            res += arrayReactant.get(reactantPosition.get(i)).getSubstance();
        }
        res += " = ";
        for (int i = 0; i < productPosition.size(); ++i) {
            if (i > 0)
                res += " + ";
            if (arrayProduct.get(productPosition.get(i)).getQuantity() != 1)
                res += String.valueOf(arrayProduct.get(productPosition.get(i)).getQuantity());
            res += arrayProduct.get(productPosition.get(i)).getSubstance();
        }
        // The whole equation is wrapped in one blue font tag, and its formulas are not subscripted
        // here, unlike the substance listing.
        res = OFunction.addHtmlCodeColor(res, "blue");
        return res;
    }

    public String toStringWithFullSubstanceInformation(Context context) {
        ArraySubstanceEquation arrayReactant = AppData.getArrayReactantEquation();
        ArraySubstanceEquation arrayProduct = AppData.getArrayProductEquation();
        // Builds a red heading, then one line for each substance that has a status or a color; a
        // substance with both set to "NULL" is skipped and does not raise count.
        String res = OFunction.addHtmlCodeColor(context.getString(R.string.Status_and_color), "red") + "<br\\>";
        int count = 0;
        for (int i = 0; i < reactantPosition.size(); ++i) {
            SubstanceEquation substance = arrayReactant.get(reactantPosition.get(i));
            String status, color;
            // Any default language other than the ISO 639-2 code "vie" falls back to the English
            // fields.
            if (Locale.getDefault().getISO3Language().compareTo("vie") != 0) {
                status = substance.getStatusEn();
                color = substance.getColorEn();
            } else {
                status = substance.getStatusVi();
                color = substance.getColorVi();
            }
            // With both values present the line reads "formula: status, color."; with only one
            // present the comma is dropped.
            if (status.compareTo("NULL") != 0 || color.compareTo("NULL") != 0) {
                ++count;
                res += OFunction.addHtmlCodeColor(OFunction.changeEquationToHtmlCode(substance.getSubstance()) + ": ", "blue");
                if (status.compareTo("NULL") != 0) {
                    res += status;
                    if (color.compareTo("NULL") != 0)
                        res += ", ";
                }
                if (color.compareTo("NULL") != 0)
                    res += color;
                // Reactant lines end with one break, while product lines end with two.
                res += ".<br\\>";
            }
        }
        for (int i = 0; i < productPosition.size(); ++i) {
            SubstanceEquation substance = arrayProduct.get(productPosition.get(i));
            String status, color;
            if (Locale.getDefault().getISO3Language().compareTo("vie") != 0) {
                status = substance.getStatusEn();
                color = substance.getColorEn();
            } else {
                status = substance.getStatusVi();
                color = substance.getColorVi();
            }
            if (status.compareTo("NULL") != 0 || color.compareTo("NULL") != 0) {
                ++count;
                res += OFunction.addHtmlCodeColor(OFunction.changeEquationToHtmlCode(substance.getSubstance()) + ": ", "blue");
                if (status.compareTo("NULL") != 0) {
                    res += status;
                    if (color.compareTo("NULL") != 0)
                        res += ", ";
                }
                if (color.compareTo("NULL") != 0)
                    res += color;
                res += ".<br\\><br\\>";
            }
        }

        // If no substance contributed a line, the heading is discarded as well and an empty string
        // is returned.
        if (count == 0)
            res = "";
        return res;
    }

    public String toStringWithFullEquationInformation(Context context) {
        ArrayEquation arrayEquation = AppData.getArrayEquation();
        // The equation is looked up by equationPosition, which must be a valid index in AppData's
        // equation array.
        Equation equation = arrayEquation.get(equationPosition);
        // Each of the three sections starts with a red heading and is dropped entirely when it has
        // nothing to show.
        String resCondition = OFunction.addHtmlCodeColor(context.getString(R.string.Condition), "red") + "<br\\>";

        int count = 0;
        String temperature, pressure, solven, catalyst;
        if (Locale.getDefault().getISO3Language().compareTo("vie") != 0) {
            temperature = equation.getTemperatureConditionEn();
            pressure = equation.getPressureConditionEn();
            solven = equation.getSolvenConditionEn();
            catalyst = equation.getCatalystConditionEn();
        } else {
            temperature = equation.getTemperatureConditionVi();
            pressure = equation.getPressureConditionVi();
            solven = equation.getSolvenConditionVi();
            catalyst = equation.getCatalystConditionVi();
        }

        // Each condition that is not "NULL" adds a blue label and its value on a line of its own
        // and raises count.
        if (temperature.compareTo("NULL") != 0) {
            resCondition += OFunction.addHtmlCodeColor(context.getString(R.string.Temperature) + ": ", "blue") + temperature + "<br\\>";
            ++count;
        }
        if (pressure.compareTo("NULL") != 0) {
            resCondition += OFunction.addHtmlCodeColor(context.getString(R.string.Pressure) + ": ", "blue") + pressure + "<br\\>";
            ++count;
        }
        if (solven.compareTo("NULL") != 0) {
            resCondition += OFunction.addHtmlCodeColor(context.getString(R.string.Solven) + ": ", "blue") + solven + "<br\\>";
            ++count;
        }
        if (catalyst.compareTo("NULL") != 0) {
            resCondition += OFunction.addHtmlCodeColor(context.getString(R.string.Catalyst) + ": ", "blue") + catalyst + "<br\\>";
            ++count;
        }
        // Two breaks separate the condition section from what follows; when count is 0, the
        // heading and these breaks are cleared together.
        resCondition += "<br\\><br\\>";
        if (count == 0)
            resCondition = "";

        String resPhenomenon = OFunction.addHtmlCodeColor(context.getString(R.string.Phenomenon), "red") + "<br\\>";
        String phenomenon;
        if (Locale.getDefault().getISO3Language().compareTo("vie") != 0)
            phenomenon = equation.getPhenomenonEn();
        else
            phenomenon = equation.getPhenomenonVi();
        if (phenomenon.compareTo("NULL") == 0)
            resPhenomenon = "";
        else
            resPhenomenon += phenomenon + "<br\\><br\\>";

        String resType = OFunction.addHtmlCodeColor(context.getString(R.string.Equation_type), "red") + "<br\\>";
        String type;
        if (Locale.getDefault().getISO3Language().compareTo("vie") != 0)
            type = equation.getTypeEn();
        else
            type = equation.getTypeVi();
        if (type.compareTo("NULL") == 0)
            resType = "";
        else
            resType += type + "<br\\>";

        // Sections are joined in the fixed order conditions, phenomenon, type; with all three
        // empty the result is an empty string.
        return resCondition + resPhenomenon + resType;
    }
}
