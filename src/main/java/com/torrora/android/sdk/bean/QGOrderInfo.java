/*
 * Plain mutable order holder with no validation. Each kept field is null, or 0.0 for amount, until
 * its setter runs, and its getter returns that value unchanged.
 */
package com.torrora.android.sdk.bean;

/**
 * An order handed to QuickGameManager.pay. Only fields with a getter are kept; the other setters
 * accept a value and keep nothing.
 */
public class QGOrderInfo {
    private String productOrderId;
    private String orderSubject;
    private String goodsId;
    /**
     * Any double is kept as given, including zero or negative values.
     */
    private double amount;
    private String suggestCurrency;

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setExtrasParams(String extrasParams) {
    }

    public void setSuggestCurrency(String suggestCurrency) {
        this.suggestCurrency = suggestCurrency;
    }

    public void setCallbackURL(String callbackURL) {
    }

    /**
     * QuickGameManager.pay reads this and passes it to StoreBilling.purchase alongside the SDK
     * order id.
     */
    public String getProductOrderId() {
        return productOrderId;
    }

    public String getOrderSubject() {
        return orderSubject;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public double getAmount() {
        return amount;
    }

    public String getSuggestCurrency() {
        return suggestCurrency;
    }
}
