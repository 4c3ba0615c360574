/*
 * Holds one row's values with plain getters and setters and no logic. Every field starts null and
 * keeps whatever it is given, unchecked.
 */
package com.talvonex.hry.ui.agencyfee;

import com.talvonex.hry.enty.HomeData;
import java.util.List;

/**
 * An extension counter or a condition row of the agency fee screen.
 */
public class AgencyFeeBean {
    private String count;
    private String str;
    /**
     * type is a free string; nothing here restricts its values.
     */
    private String type;
    private String icon;
    private String btn;
    private String str_color;
    /**
     * now_progress and total_progress are strings, so any arithmetic on them, such as a fill ratio
     * of now over total, needs parsing by the caller: "3" and "10" would give 0.3.
     */
    private String now_progress;
    private String total_progress;
    /**
     * The colour fields are kept unparsed. A caller converts them, for example with
     * ColorUtils.colorStr2Color, which accepts them with or without a leading "#".
     */
    private String progress_color;
    private String progress_color2;
    /**
     * The list is held by reference as set, and the getter hands back that same list, not a copy.
     */
    private List<HomeData> skip;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getStr_color() {
        return str_color;
    }

    public void setStr_color(String str_color) {
        this.str_color = str_color;
    }

    public String getNow_progress() {
        return now_progress;
    }

    public void setNow_progress(String now_progress) {
        this.now_progress = now_progress;
    }

    public String getTotal_progress() {
        return total_progress;
    }

    public void setTotal_progress(String total_progress) {
        this.total_progress = total_progress;
    }

    public String getProgress_color() {
        return progress_color;
    }

    public void setProgress_color(String progress_color) {
        this.progress_color = progress_color;
    }

    public String getProgress_color2() {
        return progress_color2;
    }

    public void setProgress_color2(String progress_color2) {
        this.progress_color2 = progress_color2;
    }

    public List<HomeData> getSkip() {
        return skip;
    }

    public void setSkip(List<HomeData> skip) {
        this.skip = skip;
    }
}
