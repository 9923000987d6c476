/*
 * Stand-in for the search listener of com.blunderer:materialdesignlibrary, which no registry here
 * serves: written from this app's callers.
 */
package com.blunderer.materialdesignlibrary.listeners;

public interface OnSearchListener {

    /**
     * Called with the picked suggestion or the submitted text.
     */
    void onSearched(String text);
}
