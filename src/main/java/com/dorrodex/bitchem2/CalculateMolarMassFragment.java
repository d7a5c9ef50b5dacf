/*
 * Computes the molar mass of a single formula typed by the user, including a hydrate-style part
 * after a dot, and shows it when the button is tapped. The click handler calls calculate, which
 * writes its answer or an error message into the result field, and then copies that field into the
 * result TextView. calculate checks that there is exactly one valid formula and splits it at the
 * dot. It collects the distinct element symbols, reads an optional leading multiplier from the
 * after-dot part, and adds up atomic weight times count for each element. It builds both an exact
 * total and a total from rounded atomic weights.
 */
package com.dorrodex.bitchem2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.dorrodex.bitchem2.data.AppData;
import com.dorrodex.bitchem2.data.Element;
import com.dorrodex.bitchem2.data.Formula;
import com.dorrodex.bitchem2.other.OFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalculateMolarMassFragment extends Fragment {
    private MultiAutoCompleteTextView edtInputFormula;
    /**
     * Written by calculate and read by the click handler right after, so calculate must run before
     * the TextView is updated.
     */
    private String result;

    public CalculateMolarMassFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(
                R.layout.fragment_calculate_molar_mass, container, false);

        edtInputFormula = (MultiAutoCompleteTextView) rootView
                .findViewById(R.id.edtInputFormula);
        edtInputFormula
                .setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        edtInputFormula.setAdapter(AppData.getArrayAdapterFormulas());

        Button btnCalculate = (Button) rootView.findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate(edtInputFormula.getText().toString());
                // The result view is looked up from rootView on each click, not kept as a field.
                TextView tvResult = (TextView) rootView.findViewById(R.id.tvResult);
                tvResult.setText(result);
            }
        });
        return rootView;
    }

    private void calculate(String formula) {
        // The input is treated as a comma-separated set, so "H2O, NaCl" gives two entries and is
        // rejected below.
        List<String> listFormula = Formula.splitSetOfFormula(formula);
        if (listFormula.size() > 1)
            result = getResources().getString(
                    R.string.You_cannot_input_more_than_one_formula);
        else if (listFormula.size() == 0)
            result = getResources().getString(
                    R.string.You_must_input_one_formula);
        else {
            formula = listFormula.get(0);
            // The formula must start with an uppercase letter (an element symbol) and also pass
            // Formula's validity check.
            if (OFunction.isUppercaseLetter(formula.charAt(0))
                    && Formula.checkValidFormula(formula)) {
                List<String> listFormulaAfterDot = Formula
                        .getFormulasAfterDot(formula);
                formula = Formula.getFormulaBeforeDot(formula);
                // Only one part after a dot is supported; more than one is reported as an error.
                if (listFormulaAfterDot.size() > 1)
                    result = getResources()
                            .getString(
                                    R.string.Cannot_calculate_molar_mass_for_this_formula);
                else {
                    String afterDot = "";
                    if (listFormulaAfterDot.size() > 0)
                        afterDot = listFormulaAfterDot.get(0);
                    // This flag is recorded before the leading number is stripped from afterDot,
                    // so an after-dot part made only of digits can still be detected below.
                    boolean hasAfterDot = false;
                    if (!afterDot.isEmpty())
                        hasAfterDot = true;

                    int pos = 0;
                    List<String> listElement = new ArrayList<>();
                    // Split formula before dot to list element
                    while (pos < formula.length()) {
                        String sTemp = Formula.getNextElementInFormulas(formula,
                                pos);
                        pos += sTemp.length();
                        if (sTemp != null
                                && OFunction.isUppercaseLetter(sTemp.charAt(0)))
                            listElement.add(sTemp);
                    }

                    // Split formula after dot to list element
                    pos = 0;
                    while (pos < afterDot.length()) {
                        String sTemp = Formula.getNextElementInFormulas(
                                afterDot, pos);
                        pos += sTemp.length();

                        if (sTemp != null
                                && OFunction.isUppercaseLetter(sTemp.charAt(0)))
                            listElement.add(sTemp);

                    }

                    // Sort list element by abc and remove duplicate
                    Collections.sort(listElement);
                    // After sorting, duplicates sit next to each other. The inner while removes
                    // every repeat at i without moving i forward, so [H, H, O] becomes [H, O].
                    for (int i = 1; i < listElement.size(); i++)
                        while (i < listElement.size()
                                && listElement.get(i).compareTo(
                                listElement.get(i - 1)) == 0) {
                            listElement.remove(i);
                        }

                    // Count all element in formula
                    double molarMass = 0;
                    double roundedMolarMass = 0;
                    int factorAfterDot = 0;
                    pos = 0;
                    // Reads the leading decimal digits as a multiplier. For "5H2O", factorAfterDot
                    // becomes 5 and afterDot becomes "H2O".
                    while (afterDot.length() > pos
                            && OFunction.isNumber(afterDot.charAt(pos))) {
                        factorAfterDot = factorAfterDot * 10
                                + afterDot.charAt(pos) - '0';
                        pos++;
                    }
                    afterDot = afterDot.substring(pos);
                    // An after-dot part that was only a number, such as "5", leaves nothing to
                    // count and is rejected.
                    if (hasAfterDot && afterDot.isEmpty())
                        result = getResources()
                                .getString(
                                        R.string.Cannot_calculate_molar_mass_for_this_formula);
                    else {
                        // With no leading number, the after-dot part counts once.
                        if (factorAfterDot == 0)
                            factorAfterDot = 1;

                        // For each distinct symbol, the count in the before-dot formula is
                        // multiplied by that element's atomic weight. The element is found by
                        // looking up its symbol's index in the AppData element table.
                        for (int i = 0; i < listElement.size(); i++) {
                            int count = Formula.calculateCountElementInFormulas(
                                    formula, listElement.get(i));
                            Element elm = AppData.getArrayElement().getElement(
                                    AppData.getArrayElement().findElementIndex(
                                            listElement.get(i)));
                            molarMass += elm.getAtomicWeight() * count;
                            roundedMolarMass += elm.getRoundAtomicWeight()
                                    * count;

                            // The after-dot count is also multiplied by the factor. For H in
                            // "5H2O", that is 2 × 5 = 10 atoms added.
                            if (hasAfterDot) {
                                count = Formula
                                        .calculateCountElementInFormulas(
                                                afterDot, listElement.get(i));
                                elm = AppData.getArrayElement().getElement(
                                        AppData.getArrayElement()
                                                .findElementIndex(
                                                        listElement.get(i)));
                                molarMass += elm.getAtomicWeight() * count
                                        * factorAfterDot;
                                roundedMolarMass += elm.getRoundAtomicWeight()
                                        * count * factorAfterDot;
                            }
                        }
                        // Show Result
                        result = String
                                .valueOf(OFunction.roundDouble(molarMass, 4))
                                + " (g/mol)\n"
                                + getResources().getString(R.string.Rounded)
                                + ": " + roundedMolarMass + " (g/mol)";
                    }
                }
            } else
                result = getResources().getString(
                        R.string.Cannot_calculate_molar_mass_for_this_formula);
        }
    }
}
