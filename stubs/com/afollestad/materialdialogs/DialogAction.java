// Stand-in for material-dialogs 0.9 (not served): a small working replacement written for this project; only the members the app calls.
package com.afollestad.materialdialogs;

/** The button a MaterialDialog callback was triggered by. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
