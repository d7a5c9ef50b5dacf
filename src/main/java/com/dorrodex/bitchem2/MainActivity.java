/*
 * Hosts the app's three screens as fragments that fill the activity's content area and switches
 * between them from the options menu. On the first creation in a process it opens the database and
 * fills AppData's static tables before any screen can read them. The balance screen is added only
 * on a fresh start. The About item shows one of two texts, chosen by the default locale.
 */
package com.dorrodex.bitchem2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dorrodex.bitchem2.data.AppData;

import java.util.Locale;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppData and the search trie are static: load them once per process
        if (AppData.getArrayFullEquation() == null) {
            // The database is opened before the table loaders run, and only the formula loader is
            // given a context.
            AppData.openDatabase(getApplicationContext());
            AppData.loadArrayElement();
            AppData.loadArrayFormulas(getApplicationContext());
            AppData.loadArrayEquation();
            AppData.loadArrayReactantEquation();
            AppData.loadArrayProductEquation();
            AppData.loadArrayFullEquation();
            AppData.loadAboutUs();
        }

        // A restored fragment is shown again by the fragment manager
        if (savedInstanceState == null)
            showFragment(new BalanceEquationFragment());
    }

    /**
     * The fragment is replaced in android.R.id.content, so only one screen is shown at a time. The
     * transaction is not added to the back stack, so Back does not step through earlier screens.
     */
    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuBalanceEquation:
                showFragment(new BalanceEquationFragment());
                return true;
            case R.id.menuMolarMass:
                showFragment(new CalculateMolarMassFragment());
                return true;
            case R.id.menuEquationDictionary:
                showFragment(new ChemicalEquationDictionaryFragment());
                return true;
            case R.id.menuAboutUs:
                // A Vietnamese default locale has the ISO 639-2 code "vie", so index 0 is used
                // there and index 1 in every other locale.
                String[] aboutUs = AppData.getAboutUs();
                new AlertDialog.Builder(this)
                        .setTitle(R.string.About_us)
                        .setMessage(Locale.getDefault().getISO3Language().compareTo("vie") == 0
                                ? aboutUs[0] : aboutUs[1])
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return true;
            default:
                // Item IDs not handled here go to the framework's default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
