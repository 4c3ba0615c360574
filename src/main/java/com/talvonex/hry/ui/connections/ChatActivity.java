package com.talvonex.hry.ui.connections;

import com.talvonex.hry.ui.PlainActivity;

/**
 * A chat with a community member (sendee_uid, target, nickName, room).
 */
public class ChatActivity extends PlainActivity {
}
