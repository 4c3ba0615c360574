/*
 * Builds every endpoint at class load from the host in UrlConstant: API endpoints share one query
 * prefix and differ in the act and ctrl values appended. HOST is read once, so changing the
 * hry.domain property after Urls is first used has no effect.
 */
package com.talvonex.hry.network;

import com.talvonex.hry.UrlConstant;

/**
 * Backend endpoints: one API entry point, told apart by act and ctrl.
 */
public class Urls {
    public static final String HOST = UrlConstant.getUrl();
    /**
     * Example: a host H gives the prefix H?mod=appapi&act=, and NEWGOODS becomes
     * H?mod=appapi&act=goods&ctrl=search.
     */
    private static final String API = HOST + "?mod=appapi&act=";

    public static final String AGENCY_FEE_EXTENSION = API + "agency_fee&ctrl=extension";
    public static final String APPLICATION_AGENT = API + "agency_fee&ctrl=apply";
    public static final String CHANGE_INVITE_CODE_POP = API + "invite_code&ctrl=pop";
    public static final String CHANGE_INVITE_CODE = API + "invite_code&ctrl=change";
    public static final String COMMUNITY_SERVICE_MAIN = API + "community&ctrl=base";
    public static final String COMMUNITY_GET_USER_MESSAGE = API + "community&ctrl=user";
    public static final String FELLOW_TOWNS_MAN = API + "community&ctrl=fellow_towns_man";
    public static final String SAME_BIRTHDAY_QUERY = API + "community&ctrl=same_birthday";
    public static final String FOLLOW_COMMUNITY_MEMBERS = API + "community&ctrl=follow";
    public static final String SEARCH_FREQUENCY = API + "community&ctrl=search_frequency";
    public static final String COMMUNITY_SEARCH_PAY_TYPE = API + "community&ctrl=pay_type";
    public static final String COMMUNITY_SEARCH_PAY = API + "community&ctrl=pay";
    public static final String NEWGOODS = API + "goods&ctrl=search";
    public static final String SEARCHTEXT = API + "goods&ctrl=sort_text";
    public static final String SEARCH_FRAGMENT_GOODS_BANNER = API + "goods&ctrl=banner";
    public static final String MS_FIND_ADD_OPERATION_LOG = API + "operation&ctrl=add_log";
    public static final String NEW_CIRCLE_SHARE_ICON = API + "share&ctrl=icons";
    /**
     * Each constant is just its act and ctrl pair joined to the prefix; none carries further
     * parameters.
     */
    public static final String CreditCardSharingInformation = API + "share&ctrl=credit_card";

    /** The share page of a user: the nickname follows, then "&tid=". */
    public static final String shake_url = HOST + "?mod=wap&act=share&nickname=";
    /** The web part of the site, loaded with the token after a login. */
    public static final String DIS = HOST + "dis/";
}
