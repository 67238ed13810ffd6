/*
 * Server-sent configuration, kept as raw strings and turned into numbers only when a getter is
 * called. Most numeric getters treat null or empty as a default: 0 for most fields, 1 for autoPay
 * and showGame, 2 for splashStatus and 4 for forceAdICount. Otherwise they parse, so bad text
 * throws NumberFormatException when read, not when set. The value field acts as a master switch:
 * when it parses to non-zero, all four canShow checks return false and the two normalised flag
 * getters return 1. Type, id, phone number, ISP status and code version pass through as plain
 * strings.
 */
package com.control.matrix.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyAppServerConfigInfo implements Serializable {

    /**
     * Every setting is stored as a string, so setters never fail. Parsing and defaulting happen
     * again in the matching getter on each call.
     */
    private String value, type, id, goPay, autoPay, clickAdRandom, delayTime, clickBackOpenScreenAd, openScreenAd,
    sendCoupon,infoStreamAd,insertScreenAd,videoAd,splashStatus,showVideoFrame,showBounced,showGame,forceLogin,
            forceAdICount,installInsertAdTime,installOpenAdTime,showAliBounced,wholeInterstitialTime,phoneNumber,
    ispStatus,provinceStatus,codeVersion;

    public int getSendCoupon() {
        return TextUtils.isEmpty(sendCoupon) ? 0 : Integer.parseInt(sendCoupon);
    }

    public void setSendCoupon(String sendCoupon) {
        this.sendCoupon = sendCoupon;
    }

    public int getAutoPay() {
        // A missing autoPay defaults to 1, unlike most flags here, which default to 0.
        return TextUtils.isEmpty(autoPay) ? 1 : Integer.parseInt(autoPay);
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public int getGoPay() {
        return TextUtils.isEmpty(goPay) ? 0 : Integer.parseInt(goPay);
    }

    public void setGoPay(String goPay) {
        this.goPay = goPay;
    }

    public int getClickAdRandom() {
        return TextUtils.isEmpty(clickAdRandom) ? 0 : Integer.parseInt(clickAdRandom);
    }

    public void setClickAdRandom(String clickAdRandom) {
        this.clickAdRandom = clickAdRandom;
    }


    public int getValue() {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDelayTime() {
        // Parsed as a long rather than an int, so values beyond Integer.MAX_VALUE are accepted.
        // Empty gives 0.
        return TextUtils.isEmpty(delayTime) ? 0 : Long.parseLong(delayTime);
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setClickBackOpenScreenAd(String clickBackOpenScreenAd) {
        this.clickBackOpenScreenAd = clickBackOpenScreenAd;
    }

    public int getClickBackOpenScreenAd() {
        // A non-zero value overrides the stored flag and forces the result to 1.
        if (getValue() != 0) {
            return 1;
        } else {
            // Otherwise the flag is collapsed to 0 or 1. For example, "3" parses to 3, which is
            // non-zero, so 1 is returned; null or empty gives 0.
            return (TextUtils.isEmpty(clickBackOpenScreenAd) ? 0 : Integer.parseInt(clickBackOpenScreenAd)) != 0 ? 1 : 0;
        }
    }

    public int getOpenScreenAd() {
        return TextUtils.isEmpty(openScreenAd) ? 0 : Integer.parseInt(openScreenAd);
    }

    public void setOpenScreenAd(String openScreenAd) {
        this.openScreenAd = openScreenAd;
    }

    public int getInfoStreamAd() {
        return TextUtils.isEmpty(infoStreamAd) ? 0 : Integer.parseInt(infoStreamAd);
    }

    public void setInfoStreamAd(String infoStreamAd) {
        this.infoStreamAd = infoStreamAd;
    }

    public int getInsertScreenAd() {
        return TextUtils.isEmpty(insertScreenAd) ? 0 : Integer.parseInt(insertScreenAd);
    }

    public void setInsertScreenAd(String insertScreenAd) {
        this.insertScreenAd = insertScreenAd;
    }

    public int getVideoAd() {
        return TextUtils.isEmpty(videoAd) ? 0 : Integer.parseInt(videoAd);
    }

    public void setVideoAd(String videoAd) {
        this.videoAd = videoAd;
    }

    public int getSplashStatus() {
        // An empty splashStatus defaults to 2 rather than 0.
        return TextUtils.isEmpty(splashStatus) ? 2 : Integer.parseInt(splashStatus);
    }

    public void setSplashStatus(String splashStatus) {
        this.splashStatus = splashStatus;
    }

    public int getShowVideoFrame() {
        // Same rule as getClickBackOpenScreenAd: a non-zero value forces 1, otherwise the stored
        // flag is reduced to 0 or 1.
        if (getValue() != 0) {
            return 1;
        } else {
            return (TextUtils.isEmpty(showVideoFrame) ? 0 : Integer.parseInt(showVideoFrame)) != 0 ? 1 : 0;
        }
    }

    public void setShowVideoFrame(String showVideoFrame) {
        this.showVideoFrame = showVideoFrame;
    }


    public int getShowBounced() {
        return TextUtils.isEmpty(showBounced) ? 0 : Integer.parseInt(showBounced);
    }

    public void setShowBounced(String showBounced) {
        this.showBounced = showBounced;
    }

    public int getShowGame() {
        // An empty showGame defaults to 1.
        return TextUtils.isEmpty(showGame) ? 1 : Integer.parseInt(showGame);
    }

    public void setShowGame(String showGame) {
        this.showGame = showGame;
    }

    public int getForceLogin() {
        return TextUtils.isEmpty(forceLogin) ? 0 : Integer.parseInt(forceLogin);
    }

    public void setForceLogin(String forceLogin) {
        this.forceLogin = forceLogin;
    }

    public int getForceAdICount() {
        // An empty forceAdICount defaults to 4.
        return TextUtils.isEmpty(forceAdICount) ? 4 : Integer.parseInt(forceAdICount);
    }

    public void setForceAdICount(String forceAdICount) {
        this.forceAdICount = forceAdICount;
    }

    public long getInstallInsertAdTime() {
        return TextUtils.isEmpty(installInsertAdTime) ? 0 : Long.parseLong(installInsertAdTime);
    }

    public void setInstallInsertAdTime(String installInsertAdTime) {
        this.installInsertAdTime = installInsertAdTime;
    }

    public long getInstallOpenAdTime() {
        return TextUtils.isEmpty(installOpenAdTime) ? 0 : Long.parseLong(installOpenAdTime);
    }

    public void setInstallOpenAdTime(String installOpenAdTime) {
        this.installOpenAdTime = installOpenAdTime;
    }

    public int getShowAliBounced() {
        return TextUtils.isEmpty(showAliBounced) ? 0 : Integer.parseInt(showAliBounced);
    }

    public void setShowAliBounced(String showAliBounced) {
        this.showAliBounced = showAliBounced;
    }

    public long getWholeInterstitialTime() {
        return TextUtils.isEmpty(wholeInterstitialTime) ? 0 : Long.parseLong(wholeInterstitialTime);
    }

    public void setWholeInterstitialTime(String wholeInterstitialTime) {
        this.wholeInterstitialTime = wholeInterstitialTime;
    }

    /**
     * ispStatus is returned raw, while provinceStatus is parsed to an int with a default of 0.
     */
    public String getIspStatus() {
        return ispStatus;
    }

    public void setIspStatus(String ispStatus) {
        this.ispStatus = ispStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getProvinceStatus() {
        return TextUtils.isEmpty(provinceStatus)?0:Integer.parseInt(provinceStatus);
    }

    public void setProvinceStatus(String provinceStatus) {
        this.provinceStatus = provinceStatus;
    }

    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    /**
     * 0 means allowed here, so an empty field permits the ad. For example, value "0" with
     * infoStreamAd "1" gives false, and both empty gives true.
     */
    public boolean canShowFeedAd() {
        return getValue() == 0 && getInfoStreamAd() == 0;
    }

    /**
     * Depends only on value; openScreenAd is not consulted.
     */
    public boolean canShowScreenAD() {
        return getValue() == 0;
    }

    /**
     * Needs both value and insertScreenAd to read as 0.
     */
    public boolean canShowInnerAD() {
        return getValue() == 0 && getInsertScreenAd() == 0;
    }

    /**
     * Needs both value and videoAd to read as 0.
     */
    public boolean canShowVideoAD() {
        return getValue() == 0 && getVideoAd() == 0;
    }
}
