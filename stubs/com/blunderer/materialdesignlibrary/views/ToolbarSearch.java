/*
 * Stand-in for the toolbar search of com.blunderer:materialdesignlibrary, which no registry here
 * serves: only the member that this app uses.
 */
package com.blunderer.materialdesignlibrary.views;

public class ToolbarSearch {

    public enum AutoCompletionMode {
        /**
         * Suggests the entries that hold the typed text anywhere, ignoring case.
         */
        CONTAINS
    }
}
