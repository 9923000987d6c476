/*
 * Stand-in for the search handler of com.blunderer:materialdesignlibrary, which no registry here
 * serves: written from this app's callers, with only the members that the app uses.
 */
package com.blunderer.materialdesignlibrary.handlers;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import com.blunderer.materialdesignlibrary.listeners.OnSearchListener;
import com.blunderer.materialdesignlibrary.views.ToolbarSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field that suggests the entries holding the typed text once the threshold's number of
 * characters is typed; picking a suggestion or submitting the text calls onSearched.
 */
public class ActionBarSearchHandler extends ActionBarHandler {

    private final Context mContext;
    private final OnSearchListener mOnSearchListener;
    private boolean mAutoCompletion;
    private List<String> mSuggestions = new ArrayList<>();
    private ToolbarSearch.AutoCompletionMode mMode = ToolbarSearch.AutoCompletionMode.CONTAINS;
    private int mThreshold = 1;

    public ActionBarSearchHandler(Context context, OnSearchListener onSearchListener) {
        mContext = context;
        mOnSearchListener = onSearchListener;
    }

    public ActionBarSearchHandler enableAutoCompletion() {
        mAutoCompletion = true;
        return this;
    }

    public ActionBarSearchHandler setAutoCompletionSuggestions(List<String> suggestions) {
        mSuggestions = suggestions;
        return this;
    }

    public ActionBarSearchHandler setAutoCompletionMode(ToolbarSearch.AutoCompletionMode mode) {
        mMode = mode;
        return this;
    }

    public ActionBarSearchHandler setAutoCompletionThreshold(int threshold) {
        mThreshold = threshold;
        return this;
    }

    @Override
    public View build() {
        final AutoCompleteTextView search = new AutoCompleteTextView(mContext);
        search.setSingleLine();
        search.setHint("Search");
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        final ArrayAdapter<String> adapter = new SuggestionAdapter();
        if (mAutoCompletion) {
            search.setThreshold(mThreshold);
            search.setAdapter(adapter);
        }
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOnSearchListener.onSearched(adapter.getItem(position));
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mOnSearchListener.onSearched(v.getText().toString());
                return true;
            }
        });
        return search;
    }

    /**
     * Filters the suggestions by the mode; a text under the threshold (filtered as null) matches
     * none.
     */
    private class SuggestionAdapter extends ArrayAdapter<String> {

        SuggestionAdapter() {
            super(mContext, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<String> found = new ArrayList<>();
                    if (constraint != null && mMode == ToolbarSearch.AutoCompletionMode.CONTAINS) {
                        String typed = constraint.toString().toLowerCase();
                        for (String suggestion : mSuggestions) {
                            if (suggestion.toLowerCase().contains(typed)) {
                                found.add(suggestion);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    clear();
                    addAll((List<String>) results.values);
                }
            };
        }
    }
}
