/*
 * Lays out goods in a grid where each item is either a full-width row or one grid cell, picking
 * the layout per item and giving full-width rows the whole span count. An item's own itemType wins
 * when it is 10 or 13; any other value follows the showOneColumn switch. convert fills title,
 * price and image the same way for both layouts.
 */
package com.talvonex.hry.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.utils.ImageUtils;

import java.util.List;

/**
 * Goods rows: item type 10 is a one-column row over the whole width, 13 a cell of the
 * two-column grid.
 */
public class ShopTypeGoodsAdapter extends BaseQuickAdapter<HomeData, BaseViewHolder> {
    public static final int ONE_COLUMN = 10;
    public static final int TWO_COLUMN = 13;

    private final Activity activity;
    /**
     * Read only for items whose own type is neither 10 nor 13; the setter just stores the flag and
     * does not refresh the list.
     */
    private boolean showOneColumn;

    public ShopTypeGoodsAdapter(Activity activity, List<HomeData> data) {
        super(R.layout.item_goods_two_column, data);
        this.activity = activity;
    }

    public void setShowOneColumn(boolean showOneColumn) {
        this.showOneColumn = showOneColumn;
    }

    @Override
    protected int getDefItemViewType(int position) {
        int type = getData().get(position).getItemType();
        // Example: itemType 0 with showOneColumn false gives 13; itemType 10 gives 10 whatever the
        // switch says.
        return type == ONE_COLUMN || type == TWO_COLUMN ? type : (showOneColumn ? ONE_COLUMN : TWO_COLUMN);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ONE_COLUMN ? R.layout.item_goods_one_column : R.layout.item_goods_two_column;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected int getSpanSize(int dataPosition, int spanCount) {
        // One-column rows take every span and grid cells take one, so with spanCount 2 the cells
        // pair up side by side.
        return getDefItemViewType(dataPosition) == ONE_COLUMN ? spanCount : 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
        helper.setText(R.id.tv_goods_title, item.getGoods_title())
                .setText(R.id.tv_goods_price, "¥" + item.getGoods_price());
        ImageUtils.setImage(activity, item.getGoods_img(), helper.getView(R.id.iv_goods));
    }
}
