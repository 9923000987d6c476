/*
 * Stand-in for the action bar handler of com.blunderer:materialdesignlibrary, which no registry
 * here serves: written from this app's callers.
 */
package com.blunderer.materialdesignlibrary.handlers;

import android.view.View;

/**
 * Makes the view that an activity puts in its action bar.
 */
public abstract class ActionBarHandler {

    public abstract View build();
}
