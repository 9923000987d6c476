/*
 * Stand-in for the base activity of com.blunderer:materialdesignlibrary, which no registry here
 * serves: written from this app's callers, with only the members that the app uses.
 */
package com.blunderer.materialdesignlibrary.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;

/**
 * Sets the content view from getContentView(), applies enableActionBarShadow() and then takes
 * getActionBarHandler(), in that order; showActionBarSearch() puts the handler's view in the
 * action bar.
 */
public abstract class Activity extends AppCompatActivity {

    private ActionBarHandler mActionBarHandler;

    protected abstract int getContentView();

    protected abstract boolean enableActionBarShadow();

    protected abstract ActionBarHandler getActionBarHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        if (!enableActionBarShadow()) {
            getSupportActionBar().setElevation(0);
        }
        mActionBarHandler = getActionBarHandler();
    }

    public void showActionBarSearch() {
        ActionBar actionBar = getSupportActionBar();
        if (mActionBarHandler == null || actionBar.getCustomView() != null) {
            return;
        }
        actionBar.setCustomView(mActionBarHandler.build(), new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.getCustomView().requestFocus();
    }
}
