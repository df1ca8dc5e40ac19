/*
 * Mutable holder for one subscription purchase record, covering device and app details, locale and
 * network, install and update times, order and token, and product, price and trial, all kept as
 * plain strings. Some fields carry a ParamName with a snake_case key, and the others have none.
 * Every field starts null except currency, which starts as "USD". No setter checks its input, so
 * any value, null included, is stored as given.
 */
package com.app.billing.client.report.param;

import annotation.ParamName;

import androidx.annotation.Keep;

@Keep
public class SubsParam {
    @ParamName(name = "android_sdk")
    private String androidSdk;
    @ParamName(name = "auto_renewing")
    private String autoRenewing;
    /**
     * No ParamName here, unlike the snake_case fields around it; the same holds for ip, isp, lang,
     * pk, price, sku, trial, uuid, ver and currency.
     */
    private String country;
    @ParamName(name = "first_install_time")
    private String firstInstallTime;

    @ParamName(name = "from_page")
    private String fromPage;
    private String ip;
    private String isp;
    private String lang;
    @ParamName(name = "last_update_time")
    private String lastUpdateTime;
    @ParamName(name = "order_id")
    private String orderId;
    private String pk;
    /**
     * Kept as text, so no number parsing or rounding happens in this class; the amount is read
     * together with currency below.
     */
    private String price;
    @ParamName(name = "purchase_time")
    private String purchaseTime;
    @ParamName(name = "purchase_token")
    private String purchaseToken;
    private String sku;
    private String trial;
    private String uuid;
    private String ver;
    /**
     * The only field with a starting value: a fresh instance reports "USD" until setCurrency is
     * called.
     */
    private String currency = "USD";

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getAutoRenewing() {
        return autoRenewing;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getIp() {
        return ip;
    }

    public String getIsp() {
        return isp;
    }

    public String getLang() {
        return lang;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPk() {
        return pk;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getTrial() {
        return trial;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setAutoRenewing(String autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Overwrites the "USD" default outright; passing null leaves currency null, with no fallback
     * to the default.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTrial(String trial) {
        this.trial = trial;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
