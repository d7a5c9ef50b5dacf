/*
 * Opens the molar mass screen through the options menu, types one formula, clicks calculate and
 * compares the whole result text. The result shows the exact mass on one line and a rounded mass
 * on the next. Other tests check the messages for no formula, several formulas and a formula that
 * cannot be read.
 */
package com.dorrodex.bitchem2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateMolarMassTest {
    private MainActivity activity;

    @Before
    public void openMolarMassScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click goes through MainActivity.onOptionsItemSelected. The looper is then idled so
        // the fragment replacement is committed.
        shadowOf(activity).clickMenuItem(R.id.menuMolarMass);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String calculate(String formula) {
        ((EditText) activity.findViewById(R.id.edtInputFormula)).setText(formula);
        activity.findViewById(R.id.btnCalculate).performClick();
        // The text is not trimmed, so the expected strings must match exactly, including the
        // newline.
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void calculatesTheMolarMassOfTheTypedFormula() {
        // 2 x 1.00794 + 15.9994 = 18.01528; rounded 2 x 1 + 16
        assertEquals("18.0153 (g/mol)\nRounded: 18.0 (g/mol)", calculate("H2O"));
    }

    @Test
    public void countsBracketsAndTheHydratePart() {
        // 2 x 55.845 + 3 x 32.065 + 12 x 15.9994 = 399.8778; rounded 2 x 56 + 3 x 32 + 12 x 16
        assertEquals("399.8778 (g/mol)\nRounded: 400.0 (g/mol)", calculate("Fe2(SO4)3"));
        // 63.546 + 32.065 + 4 x 15.9994 + 5 x 18.01528 = 249.685; rounded 64 + 32 + 64 + 5 x 18
        assertEquals("249.685 (g/mol)\nRounded: 250.0 (g/mol)", calculate("CuSO4.5H2O"));
    }

    @Test
    public void answersWithAMessageWhenThereIsNotExactlyOneValidFormula() {
        // Empty input gets its own message, which differs from the message for invalid input.
        assertEquals("You must input one formula", calculate(""));
        assertEquals("You cannot input more than one formula", calculate("H2O, NaCl"));
        // @ is no formula character: it separates two formulas
        assertEquals("You cannot input more than one formula", calculate("H2@O"));

        String invalid = "Cannot calculate molar mass for this formula";
        // Zz is not an element symbol.
        assertEquals(invalid, calculate("Zz2O"));
        // A lowercase symbol is not recognised.
        assertEquals(invalid, calculate("h2O"));
        // Only one hydrate part is accepted.
        assertEquals(invalid, calculate("CuSO4.5H2O.H2O"));
        // A hydrate part needs a formula after its coefficient.
        assertEquals(invalid, calculate("CuSO4.5"));
    }
}
