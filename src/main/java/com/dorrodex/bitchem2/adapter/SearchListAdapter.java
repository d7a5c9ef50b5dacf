/*
 * Lists reaction strings in a stock one-line layout and renders each one with subscripts. It
 * converts the string to HTML through OFunction and then to styled text through Html.fromHtml.
 */
package com.dorrodex.bitchem2.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrodex.bitchem2.other.OFunction;

import java.util.ArrayList;

public class SearchListAdapter extends ArrayAdapter<String> {

    public SearchListAdapter(Context context, ArrayList<String> reactions) {
        super(context, android.R.layout.simple_list_item_1, reactions);
    }

    // Each row shows its reaction with subscripts, as the app shows equations elsewhere
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stock layout's root is a TextView, so the cast holds. The superclass inflates the
        // row or reuses convertView.
        TextView tvReaction = (TextView) super.getView(position, convertView, parent);
        tvReaction.setText(Html.fromHtml(OFunction.changeEquationToHtmlCode(getItem(position))));
        return tvReaction;
    }
}
