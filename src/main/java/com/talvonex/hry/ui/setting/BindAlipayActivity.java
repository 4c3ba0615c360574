package com.talvonex.hry.ui.setting;

import com.talvonex.hry.ui.PlainActivity;

/**
 * Setting the Alipay account.
 */
public class BindAlipayActivity extends PlainActivity {
}
