/*
 * Drives the dictionary screen: it types reactants and products, clicks search, reads the list
 * adapter's items and taps a row to open its information dialog. The tests check which reactions a
 * search matches and in what order, the subscripted rows, the dialog's balanced equation and
 * details, keeping the list when the activity is recreated, and Vietnamese details in a Vietnamese
 * locale. One test changes the default locale, so the locale saved when each test instance is
 * created is put back after every test.
 */
package com.dorrodex.bitchem2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EquationDictionaryTest {
    /**
     * JUnit creates a new instance for each test, so this captures the locale before that test can
     * change it.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<MainActivity> controller;

    @Before
    public void openDictionaryScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.menuEquationDictionary);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private ListView lvReactions() {
        return (ListView) controller.get().findViewById(R.id.lvReactions);
    }

    /**
     * The adapter is null until a search has run, and the loop guard then returns an empty list.
     */
    private List<Object> shownReactions() {
        List<Object> reactions = new ArrayList<>();
        ListAdapter adapter = lvReactions().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            reactions.add(adapter.getItem(i));
        return reactions;
    }

    private List<Object> search(String reactants, String products) {
        ((EditText) controller.get().findViewById(R.id.edtReactants)).setText(reactants);
        ((EditText) controller.get().findViewById(R.id.edtProducts)).setText(products);
        controller.get().findViewById(R.id.btnSearch).performClick();
        return shownReactions();
    }

    private AlertDialog tapReaction(int position) {
        // populateItems makes the ListView create its child views, which performItemClick and
        // getChildAt need.
        shadowOf(lvReactions()).populateItems();
        shadowOf(lvReactions()).performItemClick(position);
        // This is the dialog opened by the tap, because it is the most recently shown one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void findsTheReactionsOfASubstanceAndShowsOne() {
        List<Object> expected = Arrays.<Object>asList("H2 + O2 = H2O", "Fe + O2 = Fe3O4", "CH4 + O2 = CO2 + H2O");
        // An empty products field leaves the products unfiltered. The list shows the reactions
        // unbalanced, in dictionary order.
        assertEquals(expected, search("O2", ""));
        shadowOf(lvReactions()).populateItems();
        Spanned row = (Spanned) ((TextView) lvReactions().getChildAt(2)).getText();
        // The row at index 2 is the CH4 reaction. Its digits 4, 2, 2 and 2 give 4 subscript spans.
        assertEquals(4, row.getSpans(0, row.length(), SubscriptSpan.class).length);

        AlertDialog dialog = tapReaction(2);
        assertEquals("Reaction information", shadowOf(dialog).getTitle().toString());
        // The dialog shows the balanced form of the reaction that the row lists unbalanced.
        assertEquals("CH4 + 2O2 = CO2 + 2H2O", text(dialog, R.id.tvEquation));
        String information = text(dialog, R.id.tvInformation);
        assertTrue(information, information.contains("CH4: gas, colourless."));
        assertTrue(information, information.contains("Temperature: Ignition"));
        assertTrue(information, information.contains("Methane burns with a blue flame and gives off much heat"));
        assertTrue(information, information.contains("Combustion, redox reaction"));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The search results survive recreation without searching again.
        assertEquals(expected, shownReactions());
    }

    @Test
    public void searchRules() {
        // A reaction must contain both the typed reactant and the typed product to match.
        assertEquals(Arrays.<Object>asList("Fe + HCl = FeCl2 + H2", "Zn + HCl = ZnCl2 + H2"), search("HCl", "H2"));
        // The leading coefficient in "2H2" is ignored, so it matches H2.
        assertEquals(Arrays.<Object>asList("H2 + O2 = H2O", "N2 + H2 = NH3"), search("2H2", ""));
        assertEquals(0, search("Au", "").size());
        // Co2 is cobalt, not CO2
        assertEquals(0, search("Co2", "").size());
        // A product that no reaction contains empties the results, even when the reactant matches.
        assertEquals(0, search("HCl", "Au").size());
    }

    @Test
    public void showsTheVietnameseInformationInAVietnameseLocale() {
        // The app compares the ISO3 language code, so the two-letter tag "vi" is enough.
        Locale.setDefault(new Locale("vi"));
        search("N2", "");
        String information = text(tapReaction(0), R.id.tvInformation);
        assertTrue(information, information.contains("N2: khí, không màu."));
        // The labels stay in English while the values come from the Vietnamese text.
        assertTrue(information, information.contains("Catalyst: Sắt"));
        assertTrue(information, information.contains("Có khí mùi khai tạo thành"));
        assertTrue(information, information.contains("Phản ứng hóa hợp, thuận nghịch"));
    }
}
