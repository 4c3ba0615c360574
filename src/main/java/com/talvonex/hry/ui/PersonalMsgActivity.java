package com.talvonex.hry.ui;

/**
 * The user's personal details, where the pay password is changed.
 */
public class PersonalMsgActivity extends PlainActivity {
}
