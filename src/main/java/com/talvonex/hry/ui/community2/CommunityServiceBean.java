/*
 * Two groups of fields live in one class: member details (id through distance) and pay type
 * details (typeId through select). Nothing ties the groups together, so an object can carry either
 * group while the other fields stay null.
 */
package com.talvonex.hry.ui.community2;

/**
 * A community member found by a search, or a pay type of the search payment.
 */
public class CommunityServiceBean {
    private String id;
    private String head_img;
    /**
     * follow and sex are strings, not booleans or numbers, so comparisons against them must use
     * equals on strings.
     */
    private String follow;
    private String sex;
    private String sendee_uid;
    private String target;
    private String nickname;
    private String room;
    private String surname;
    private String ft_cn;
    private String residence;
    private String communityName;
    /**
     * distance is kept as text. Sorting members by it would need parsing, since as strings "10"
     * sorts before "9".
     */
    private String distance;
    private String typeId;
    private String typeName;
    private String typeImg;
    /**
     * selection and noselection are stored side by side with select. The class does not choose
     * between them; a caller does that by reading isSelect.
     */
    private String selection;
    private String noselection;
    /**
     * select is the only primitive field. It starts false rather than null, so an unset pay type
     * reads as not selected.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSendee_uid() {
        return sendee_uid;
    }

    public void setSendee_uid(String sendee_uid) {
        this.sendee_uid = sendee_uid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFt_cn() {
        return ft_cn;
    }

    public void setFt_cn(String ft_cn) {
        this.ft_cn = ft_cn;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getNoselection() {
        return noselection;
    }

    public void setNoselection(String noselection) {
        this.noselection = noselection;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
