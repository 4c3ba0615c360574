/*
 * Holds one item of server data as plain string fields plus an int item type, with a getter and
 * setter per field and no other logic. ShopTypeGoodsAdapter reads goods_title, goods_img and
 * goods_price for display and itemType to pick a row layout.
 */
package com.talvonex.hry.enty;

/**
 * A server item: a link (banner, skip) or a goods row. itemType picks the goods row layout.
 */
public class HomeData {
    /**
     * Every String field starts null until its setter is called.
     */
    private String view_type;
    private String is_need_login;
    private String SkipUIIdentifier;
    private String url;
    private String name;
    private String img;
    private String goodslist_img;
    private String goodslist_str;
    private String shop_type;
    private String fnuo_id;
    /**
     * Both prices are held as text, with no check that one is below the other.
     */
    private String start_price;
    private String end_price;
    private String commission;
    private String goods_sales;
    private String keyword;
    private String goods_type_name;
    private String show_type_str;
    /**
     * jsonInfo holds its text as a plain String; nothing in this class parses it.
     */
    private String jsonInfo;
    /**
     * These three fields are what ShopTypeGoodsAdapter shows: the title as is, the price after a
     * yuan sign, the image through ImageUtils.
     */
    private String goods_title;
    private String goods_img;
    /**
     * Kept as text, so no rounding or number formatting happens here.
     */
    private String goods_price;
    /**
     * Defaults to 0, which the adapter treats as neither 10 nor 13, so such items follow its
     * showOneColumn switch.
     */
    private int itemType;

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getIs_need_login() {
        return is_need_login;
    }

    public void setIs_need_login(String is_need_login) {
        this.is_need_login = is_need_login;
    }

    /**
     * Getter and setter keep the field's capitalised name as it stands, unlike the other fields.
     */
    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    public void setSkipUIIdentifier(String SkipUIIdentifier) {
        this.SkipUIIdentifier = SkipUIIdentifier;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGoodslist_img() {
        return goodslist_img;
    }

    public void setGoodslist_img(String goodslist_img) {
        this.goodslist_img = goodslist_img;
    }

    public String getGoodslist_str() {
        return goodslist_str;
    }

    public void setGoodslist_str(String goodslist_str) {
        this.goodslist_str = goodslist_str;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getFnuo_id() {
        return fnuo_id;
    }

    public void setFnuo_id(String fnuo_id) {
        this.fnuo_id = fnuo_id;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public String getShow_type_str() {
        return show_type_str;
    }

    public void setShow_type_str(String show_type_str) {
        this.show_type_str = show_type_str;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Example: 13 keeps the item a grid cell even when the adapter is switched to one column.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
