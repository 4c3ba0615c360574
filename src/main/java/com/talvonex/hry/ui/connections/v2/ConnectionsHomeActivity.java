package com.talvonex.hry.ui.connections.v2;

import com.talvonex.hry.ui.PlainActivity;

/**
 * The user's contacts.
 */
public class ConnectionsHomeActivity extends PlainActivity {
}
