/*
 * Searches a built-in dictionary of chemical equations by reactants and products, lists the
 * matches, and opens a dialog with full details when a row is tapped. searchAndShow fills
 * equationPosition with indices into AppData.getArrayFullEquation(), and the item-click handler
 * uses it to map each list row back to its equation. The query text, the indices and the display
 * strings are static, so they outlive a fragment instance. When the fragment is recreated with
 * saved state, onCreateView reruns the last search to rebuild the list.
 */
package com.dorrodex.bitchem2;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.dorrodex.bitchem2.adapter.SearchListAdapter;
import com.dorrodex.bitchem2.data.AppData;
import com.dorrodex.bitchem2.other.OFunction;
import com.dorrodex.bitchem2.other.Setting;
import com.dorrodex.bitchem2.search.EquationLink;
import com.dorrodex.bitchem2.search.EquationSearchForDictionay;

import java.util.ArrayList;
import java.util.List;

public class ChemicalEquationDictionaryFragment extends Fragment {

    /**
     * Row i of the list shows AppData.getArrayFullEquation()[equationPosition.get(i)]. It is
     * replaced by every search, and null means there were no results.
     */
    private static List<Integer> equationPosition;
    private MultiAutoCompleteTextView edtReactants, edtProducts;
    private ListView lvReactions;
    private Button btnSearch;

    /**
     * Display strings for the list rows, in the same order as equationPosition. The list is
     * created once and cleared on later searches instead of being replaced.
     */
    private static ArrayList<String> reactionFound = null;
    /**
     * Last query text. It is static so a recreated fragment can repeat the search without reading
     * the fields again.
     */
    private static String reactants = "";
    private static String products = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_equation_dictionary,
                container, false);

        // Reactants
        edtReactants = (MultiAutoCompleteTextView) rootView
                .findViewById(R.id.edtReactants);
        edtReactants
                .setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        edtReactants.setAdapter(AppData.getArrayAdapterFormulas());

        // Products
        edtProducts = (MultiAutoCompleteTextView) rootView
                .findViewById(R.id.edtProducts);
        edtProducts
                .setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        edtProducts.setAdapter(AppData.getArrayAdapterFormulas());

        lvReactions = (ListView) rootView.findViewById(R.id.lvReactions);

        btnSearch = (Button) rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText must run first, because searchAndShow reads the static query fields and
                // not the input views.
                getText();
                searchAndShow();
                // Hide keyboard
                Setting.hideKeyboard(getActivity(), edtReactants.getWindowToken());
                Setting.hideKeyboard(getActivity(), edtProducts.getWindowToken());
            }
        });

        lvReactions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is mapped to its equation through the positions from the most
                // recent searchAndShow.
                EquationLink fullEquationLink = AppData.getArrayFullEquation()[equationPosition.get(position)];

                // The dialog shows the equation with quantities, while the list rows show it
                // without them.
                String fullEquation = fullEquationLink.toStringWithQuantity();

                // The substance details and the equation details are joined into one HTML string
                // and rendered together below.
                String fullInformation = fullEquationLink.toStringWithFullSubstanceInformation(getActivity())
                        + fullEquationLink.toStringWithFullEquationInformation(getActivity());

                LayoutInflater li = LayoutInflater.from(getActivity());
                // The view is inflated with no parent because the dialog hosts it through setView.
                View pView = li.inflate(R.layout.dialog_equation_information, null);

                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        getActivity());
                dialog.setView(pView);
                dialog.setTitle(getActivity().getString(R.string.Reaction_information));

                TextView tvEquation = (TextView) pView.findViewById(R.id.tvEquation);
                tvEquation.setText(Html.fromHtml(OFunction.changeEquationToHtmlCode(fullEquation)));

                TextView tvInformation = (TextView) pView.findViewById(R.id.tvInformation);
                tvInformation.setText(Html.fromHtml(fullInformation));
                tvInformation.setMovementMethod(new ScrollingMovementMethod());

                // The dialog cannot be dismissed by back or an outside tap; only OK closes it.
                dialog.setCancelable(false).setPositiveButton(
                        "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                dialog.show();
            }
        });
        // The ListView adapter is not restored by itself, so the last query is run again from the
        // static fields to refill the list.
        if (savedInstanceState != null)
            searchAndShow();
        return rootView;
    }

    private void getText() {
        reactants = edtReactants.getText().toString();
        products = edtProducts.getText().toString();
        if (reactants == null) {
            reactants = "";
        }
        if (products == null) {
            products = "";
        }
    }

    private void searchAndShow() {
        // The search runs on the stored query strings. A null result clears the list adapter so
        // nothing is shown.
        equationPosition = EquationSearchForDictionay.searchEquation(reactants, products);
        EquationLink[] arrayFullEquation = AppData.getArrayFullEquation();
        // The list is created on first use and reused afterwards.
        if (reactionFound == null)
            reactionFound = new ArrayList<>();
        else
            reactionFound.clear();
        if (equationPosition == null)
            lvReactions.setAdapter(null);
        else {
            // Display strings are added in equationPosition order so that row positions match the
            // indices used by the click handler.
            for (int i = 0; i < equationPosition.size(); i++)
                reactionFound.add(arrayFullEquation[equationPosition.get(i)].toStringWithoutQuantity());

            SearchListAdapter adapter = new SearchListAdapter(getActivity(), reactionFound);

            lvReactions.setAdapter(adapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is put in the Bundle; the query and results live in static fields.
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
