/*
 * User profile stored mostly as strings and parsed on read. Numeric getters return 0 for null or
 * empty text and throw NumberFormatException on non-numeric text. The phone number is bound to the
 * JSON key phoNum through Gson's SerializedName, while the other fields keep their own names. Two
 * getters derive their result rather than returning the field: isVisitor comes from guestStatus,
 * and getMemberStatus checks the stored status together with memberEnd against the current clock.
 */
package com.control.matrix.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Gson reads and writes this field only under the key phoNum, so a payload using the key
     * phoneNum leaves it null.
     */
    @SerializedName("phoNum")
    private String phoneNum;
    private String accountBookId;
    private String alipayDrawout;
    private String billDayCount;
    private String currentGold;
    private String currentMoney;
    private String guestStatus;
    private String iconPath;
    private String nikeName;
    private String payStatus;
    private String signMoney;
    private String signStatus;

    private String userId;
    private boolean isVisitor = false;
    private String  currentLuckRotary;
    private String memberStatus;
    /**
     * memberEnd is compared with System.currentTimeMillis in getMemberStatus, so it has to be in
     * epoch milliseconds for that check to mean anything.
     */
    private long memberStart,memberEnd;
    private String todayGold;
    private String  todayLuckRotary;
    private String  todayReceiveStatus;
    private String todayCorrectAdCount;
    private String payMoney;
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMemberEnd() {
        return memberEnd;
    }

    public void setMemberEnd(long memberEnd) {
        this.memberEnd = memberEnd;
    }

    public long getMemberStart() {
        return memberStart;
    }

    public void setMemberStart(long memberStart) {
        this.memberStart = memberStart;
    }

    /**
     * Parsed as a long, with empty giving 0, so an empty id and "0" read the same.
     */
    public long getAccountBookId() {
        return TextUtils.isEmpty(accountBookId)?0:Long.parseLong(accountBookId);
    }

    public void setAccountBookId(String accountBookId) {
        this.accountBookId = accountBookId;
    }

    public int getAlipayDrawout() {
        return TextUtils.isEmpty(alipayDrawout)?0:Integer.parseInt(alipayDrawout);
    }

    public void setAlipayDrawout(String alipayDrawout) {
        this.alipayDrawout = alipayDrawout;
    }

    public int getBillDayCount() {
        return TextUtils.isEmpty(billDayCount)?0:Integer.parseInt(billDayCount);
    }

    public void setBillDayCount(String billDayCount) {
        this.billDayCount = billDayCount;
    }

    /**
     * Gold and money amounts parse as doubles; for example, "12.50" gives 12.5.
     */
    public double getCurrentGold() {
        return TextUtils.isEmpty(currentGold)?0:Double.parseDouble(currentGold);
    }

    public void setCurrentGold(String currentGold) {
        this.currentGold = currentGold;
    }

    public double getCurrentMoney() {
        return TextUtils.isEmpty(currentMoney)?0:Double.parseDouble(currentMoney);
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    /**
     * Null or empty reads as 0, and that value is what drives isVisitor.
     */
    public int getGuestStatus() {
        return TextUtils.isEmpty(guestStatus)?0:Integer.parseInt(guestStatus);
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public double getSignMoney() {
        return TextUtils.isEmpty(signMoney)?0:Double.parseDouble(signMoney);
    }

    public void setSignMoney(String signMoney) {
        this.signMoney = signMoney;
    }

    public int getSignStatus() {
        return TextUtils.isEmpty(signStatus)?0:Integer.parseInt(signStatus);
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The result comes from guestStatus, not from the stored flag: null, empty or "0" gives true,
     * and "1" gives false.
     */
    public boolean isVisitor() {
        return getGuestStatus() == 0;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public int getCurrentLuckRotary() {
        return TextUtils.isEmpty(currentLuckRotary)?0:Integer.parseInt(currentLuckRotary);
    }

    public void setCurrentLuckRotary(String currentLuckRotary) {
        this.currentLuckRotary = currentLuckRotary;
    }

    public String getMemberStatus() {
        // Returns "1" only when the stored status is exactly "1" and memberEnd is still in the
        // future. For example, status "1" with a memberEnd one hour ago gives "0". The result can
        // change over time without any setter being called.
        return "1".equals(memberStatus)&&memberEnd>System.currentTimeMillis()?"1":"0";
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public double getTodayGold() {
        return TextUtils.isEmpty(todayGold)?0:Double.parseDouble(todayGold);
    }

    public void setTodayGold(String todayGold) {
        this.todayGold = todayGold;
    }

    public int getTodayLuckRotary() {
        return TextUtils.isEmpty(todayLuckRotary)?0:Integer.parseInt(todayLuckRotary);
    }

    public void setTodayLuckRotary(String todayLuckRotary) {
        this.todayLuckRotary = todayLuckRotary;
    }

    public int getTodayReceiveStatus() {
        return TextUtils.isEmpty(todayReceiveStatus)?0:Integer.parseInt(todayReceiveStatus);
    }

    public void setTodayReceiveStatus(String todayReceiveStatus) {
        this.todayReceiveStatus = todayReceiveStatus;
    }

    /**
     * Like the other counters, this returns 0 for null or empty and parses any other text as an
     * int.
     */
    public int getTodayCorrectAdCount() {
        return TextUtils.isEmpty(todayCorrectAdCount)?0:Integer.parseInt(todayCorrectAdCount);
    }

    public void setTodayCorrectAdCount(String todayCorrectAdCount) {
        this.todayCorrectAdCount = todayCorrectAdCount;
    }

    /**
     * payMoney and payStatus stay raw strings, unlike the amount fields above, which are parsed.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
