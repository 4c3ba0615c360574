package com.talvonex.hry.ui.blockcoin.v3;

import com.talvonex.hry.ui.PlainActivity;

/**
 * Account verification; is_ali_pay true verifies through Alipay.
 */
public class BlockBindActivity extends PlainActivity {
}
