package com.talvonex.hry.ui.goods;

import com.talvonex.hry.ui.PlainActivity;

/**
 * The goods detail screen, told the platform and the goods id (fnuo_id).
 */
public class GoodsDetailActivity extends PlainActivity {
}
