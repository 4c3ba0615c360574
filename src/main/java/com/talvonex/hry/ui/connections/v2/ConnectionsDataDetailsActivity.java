package com.talvonex.hry.ui.connections.v2;

import com.talvonex.hry.ui.PlainActivity;

/**
 * The contacts of one kind (data_type) under its title.
 */
public class ConnectionsDataDetailsActivity extends PlainActivity {
}
