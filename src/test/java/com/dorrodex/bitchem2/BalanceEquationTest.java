/*
 * Drives the balance screen the way a user does: it fills the reactants and products fields,
 * clicks the balance button and reads the result text. The tests cover the subscripted output,
 * keeping the result when the activity is recreated, reactions with more substances than elements,
 * brackets and hydrates, and the failure message for bad input.
 */
package com.dorrodex.bitchem2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BalanceEquationTest {
    /**
     * This is the exact text shown for every reaction that cannot be balanced, whatever the cause.
     */
    private static final String CANNOT_BALANCE = "Cannot balance this reaction";

    private ActivityController<MainActivity> controller;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs the pending fragment commit, so the balance screen's views
        // exist before findViewById is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView tvResult() {
        return (TextView) controller.get().findViewById(R.id.tvResult);
    }

    /**
     * The inputs show that both "," and "+" separate substances. The result is trimmed before it
     * is returned.
     */
    private String balance(String reactants, String products) {
        ((EditText) controller.get().findViewById(R.id.edtReactants)).setText(reactants);
        ((EditText) controller.get().findViewById(R.id.edtProducts)).setText(products);
        controller.get().findViewById(R.id.btnBalance).performClick();
        return tvResult().getText().toString().trim();
    }

    @Test
    public void balancesTheTypedReactionAndKeepsItWhenRecreated() {
        assertEquals("4Fe + 3O2 = 2Fe2O3", balance("Fe, O2", "Fe2O3"));
        Spanned shown = (Spanned) tvResult().getText();
        // Only the formula digits become subscripts, not the coefficients 4, 3 and 2: one in O2
        // and two in Fe2O3, giving 3 spans.
        assertEquals(3, shown.getSpans(0, shown.length(), SubscriptSpan.class).length);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The text is compared untrimmed here, so the result restored after recreation must match
        // exactly.
        assertEquals("4Fe + 3O2 = 2Fe2O3", tvResult().getText().toString());
        shown = (Spanned) tvResult().getText();
        assertEquals(3, shown.getSpans(0, shown.length(), SubscriptSpan.class).length);
    }

    @Test
    public void searchesFreeCoefficientsWhenThereAreMoreSubstancesThanElements() {
        // There are 6 substances against the 5 elements K, Mn, O, H and Cl.
        assertEquals("2KMnO4 + 16HCl = 2KCl + 2MnCl2 + 5Cl2 + 8H2O",
                balance("KMnO4 + HCl", "KCl + MnCl2 + Cl2 + H2O"));
        // Three free coefficients and no positive solution: the search ends
        assertEquals(CANNOT_BALANCE, balance("H2O, H2O2, O2, O3", "H2O"));
    }

    @Test
    public void countsBracketsAndHydrateParts() {
        // The bracket multiplies its contents: (SO4)3 counts 3 S and 12 O, which matches 3H2SO4.
        assertEquals("2Al + 3H2SO4 = Al2(SO4)3 + 3H2", balance("Al + H2SO4", "Al2(SO4)3 + H2"));
        // The hydrate part after the dot adds 10 H and 5 O, so H2O takes the coefficient 5.
        assertEquals("CuSO4.5H2O = CuSO4 + 5H2O", balance("CuSO4.5H2O", "CuSO4 + H2O"));
        assertEquals("2FeSO4.7H2O = Fe2O3 + SO2 + SO3 + 14H2O",
                balance("FeSO4.7H2O", "Fe2O3 + SO2 + SO3 + H2O"));
    }

    @Test
    public void cannotBalanceInvalidReactions() {
        // H appears only among the products, so no coefficients can balance it.
        assertEquals(CANNOT_BALANCE, balance("Fe, O2", "FeO, H2"));
        // Zz is not a known element.
        assertEquals(CANNOT_BALANCE, balance("Zz + O2", "ZzO2"));
        // Element symbols are case-sensitive, so "fe" is not read as iron.
        assertEquals(CANNOT_BALANCE, balance("fe + O2", "Fe2O3"));
        assertEquals(CANNOT_BALANCE, balance("Fe, O2", ""));
        // Input made only of separators and spaces counts as no substance.
        assertEquals(CANNOT_BALANCE, balance(" + ", " "));
    }
}
