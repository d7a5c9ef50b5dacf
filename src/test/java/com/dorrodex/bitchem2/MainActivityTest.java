/*
 * Checks that the app starts on the balance screen, that each menu item shows its screen, that the
 * About dialog shows the non-Vietnamese text, and that the formula fields suggest entries from the
 * formula table for a typed prefix.
 */
package com.dorrodex.bitchem2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Class<?> shownScreen(MainActivity activity) {
        // Idling the looper first runs the pending fragment commit, so findFragmentById returns
        // the screen just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(android.R.id.content).getClass();
    }

    @Test
    public void startsOnTheBalanceScreenAndTheMenuSwitchesScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(BalanceEquationFragment.class, shownScreen(activity));

        shadowOf(activity).clickMenuItem(R.id.menuMolarMass);
        assertEquals(CalculateMolarMassFragment.class, shownScreen(activity));
        shadowOf(activity).clickMenuItem(R.id.menuEquationDictionary);
        assertEquals(ChemicalEquationDictionaryFragment.class, shownScreen(activity));
        shadowOf(activity).clickMenuItem(R.id.menuBalanceEquation);
        assertEquals(BalanceEquationFragment.class, shownScreen(activity));

        // The test locale is not Vietnamese, so the dialog shows the second About text.
        shadowOf(activity).clickMenuItem(R.id.menuAboutUs);
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("BitChem2 balances chemical equations, calculates molar masses and looks reactions"
                + " up in its equation dictionary. Made by the Dorrodex team.",
                shadowOf(about).getMessage().toString());
    }

    @Test
    public void formulaFieldsOfferTheFormulaTableForATypedPrefix() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This call is made only to idle the looper, so the balance screen's fields exist.
        shownScreen(activity);
        MultiAutoCompleteTextView edtReactants = (MultiAutoCompleteTextView) activity.findViewById(R.id.edtReactants);
        ListAdapter adapter = edtReactants.getAdapter();
        ((Filterable) adapter).getFilter().filter("Fe");
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            offered.add(adapter.getItem(i));
        // The suggestions keep the formula table's order rather than sorting, since Fe3O4 comes
        // before FeCl2 and Fe2O3.
        assertEquals(Arrays.asList("Fe", "Fe3O4", "FeCl2", "Fe2O3", "Fe2(SO4)3"), offered);
    }
}
