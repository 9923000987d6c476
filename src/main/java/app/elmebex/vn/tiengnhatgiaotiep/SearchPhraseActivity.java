/*
 * Search screen that loads every phrase from DatabasePhraseHelper, offers their Vietnamese texts
 * as auto-completion suggestions in the toolbar search, and opens DetailActivity for a searched
 * text. The phrase list and suggestion list are built in enableActionBarShadow and read by
 * getActionBarHandler, so that hook must run first. A search resolves to a category id by an
 * exact, case-insensitive text match. The detail screen then receives that id together with the
 * text.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;
import com.blunderer.materialdesignlibrary.handlers.ActionBarSearchHandler;
import com.blunderer.materialdesignlibrary.listeners.OnSearchListener;
import com.blunderer.materialdesignlibrary.views.ToolbarSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchPhraseActivity extends MainActivity {

    // Database helper
    private DatabasePhraseHelper mDatabasePhraseHelper = new DatabasePhraseHelper(this);
    private ArrayList<PhrasesEntity> mListPhrasesEntities;
    private List<String> mListItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * Besides returning false, this hook creates the database and loads all phrases; an
     * IOException from creation is only printed, and loading still runs.
     */
    @Override
    protected boolean enableActionBarShadow() {
        try {
            mDatabasePhraseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mListPhrasesEntities = Utilities.getInstance().getAllPhrase(mDatabasePhraseHelper);
        mListItem = new ArrayList<>();

        for (PhrasesEntity phrase : mListPhrasesEntities) {
            mListItem.add(phrase.getVietnamese());
        }

        return false;
    }

    @Override
    protected ActionBarHandler getActionBarHandler() {
        return new ActionBarSearchHandler(SearchPhraseActivity.this, new OnSearchListener() {
            @Override
            public void onSearched(String s) {
                Log.e("Item", s);

                // Category is 0 when no phrase matches s case-insensitively: stay on this screen.
                int categoryId = getCategoryOfWord(s);
                if (categoryId == 0)
                    return;
                // The text is passed as typed, so its case may differ from the stored phrase.
                Intent intent = new Intent(SearchPhraseActivity.this, DetailActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("sentenceVietnamese", s);
                startActivity(intent);
            }
        }).enableAutoCompletion().setAutoCompletionSuggestions(mListItem)
                .setAutoCompletionMode(ToolbarSearch.AutoCompletionMode.CONTAINS)
                .setAutoCompletionThreshold(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showActionBarSearch();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    // Get ID Category
    private int getCategoryOfWord(String sentence) {
        // Returns the category of the first phrase whose text equals sentence ignoring case, or 0
        // for no match or a null or empty list; a non-numeric category throws
        // NumberFormatException.
        if (mListPhrasesEntities != null && mListPhrasesEntities.size() > 0) {
            for (int i = 0; i < mListPhrasesEntities.size(); i++) {
                if (sentence.equalsIgnoreCase(mListPhrasesEntities.get(i).getVietnamese()))
                    return Integer.parseInt(mListPhrasesEntities.get(i).getCategory());
            }
        }
        return 0;
    }
}
