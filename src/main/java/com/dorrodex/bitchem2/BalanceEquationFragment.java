/*
 * Lets the user enter reactants and products as comma-separated formulas with autocompletion, and
 * balances the equation with BalanceChemicalEquation when the button is tapped. The balanced
 * equation is shown as HTML, or a fixed message when no result is returned. The shown result is
 * written to the saved-instance Bundle and put back when the view is recreated, so rotating the
 * screen keeps the last answer.
 */
package com.dorrodex.bitchem2;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.dorrodex.bitchem2.caculate.BalanceChemicalEquation;
import com.dorrodex.bitchem2.data.AppData;
import com.dorrodex.bitchem2.other.OFunction;
import com.dorrodex.bitchem2.other.Setting;

public class BalanceEquationFragment extends Fragment {
    private MultiAutoCompleteTextView edtReactants, edtProducts;
    private Button btnBalance;
    private TextView tvResult;

    /**
     * Bundle key for the result text; onSaveInstanceState writes under it and onCreateView reads
     * it back, so both must use the same key.
     */
    private static final String TEXTVIEW_RESULT = "result";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_balance_equation,
                container, false);

        tvResult = (TextView) rootView.findViewById(R.id.tvResult);
        // Saved state only exists when the fragment is being recreated; on a first launch the
        // result view keeps its layout default.
        if (savedInstanceState != null) {
            tvResult.setText(savedInstanceState.getCharSequence(TEXTVIEW_RESULT));
        }
        // Lets a long balanced equation scroll inside the TextView instead of being cut off.
        tvResult.setMovementMethod(new ScrollingMovementMethod());

        // Reactants
        edtReactants = (MultiAutoCompleteTextView) rootView
                .findViewById(R.id.edtReactants);
        // CommaTokenizer makes autocompletion work on each comma-separated token, so "H2, O2" can
        // be typed with suggestions for both formulas.
        edtReactants
                .setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        // Both input fields use the formula suggestion adapter from AppData.
        edtReactants.setAdapter(AppData.getArrayAdapterFormulas());

        // Products
        edtProducts = (MultiAutoCompleteTextView) rootView
                .findViewById(R.id.edtProducts);
        edtProducts
                .setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        edtProducts.setAdapter(AppData.getArrayAdapterFormulas());

        // Balance button
        btnBalance = (Button) rootView.findViewById(R.id.btnBalance);
        btnBalance.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strReactants = edtReactants.getText().toString();
                String strProducts = edtProducts.getText().toString();
                // The raw field text is passed as is; splitting into separate formulas is left to
                // BalanceChemicalEquation.
                BalanceChemicalEquation balance = new BalanceChemicalEquation(
                        strReactants, strProducts);

                String result = balance.getStringResult();
                // A null result means the equation could not be balanced.
                if (result == null)
                    tvResult.setText(R.string.Cannot_balance_this_reaction);
                else {
                    // OFunction turns the plain equation into HTML markup, and Html.fromHtml
                    // renders it as styled text.
                    tvResult.setText(Html.fromHtml(OFunction
                            .changeEquationToHtmlCode(result)));
                }

                // Hide keyboard
                Setting.hideKeyboard(getActivity(), edtReactants.getWindowToken());
                // The keyboard is hidden using both fields' window tokens, since either field may
                // hold focus when the button is tapped.
                Setting.hideKeyboard(getActivity(), edtProducts.getWindowToken());
            }
        });
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The displayed CharSequence is stored, including any HTML styling, so the restore in
        // onCreateView shows the same text.
        outState.putCharSequence(TEXTVIEW_RESULT, tvResult.getText());
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
