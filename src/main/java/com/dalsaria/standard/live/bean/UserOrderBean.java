/*
 * Serializable record of one order: order number, int status, price, pay time, product name, an
 * invoice flag and ctime. Only getPaytime changes its value on the way out; every other accessor
 * returns or stores its field unchanged.
 */
package com.dalsaria.standard.live.bean;

import java.io.Serializable;

public class UserOrderBean implements Serializable {

    /**
     * 订单号
     */
    public String orderno;

    /**
     * 状态
     */
    public int status;

    /**
     * 订单金额
     */
    public String payprice;

    /**
     * 支付时间
     */
    public long paytime;

    /**
     * 商品名字
     */
    public String productName;

    public boolean invoice;

    public long ctime;

    public long getCtime() {
        return ctime;
    }

    public boolean getInvoice() {
        return invoice;
    }

    public String getOrderno() {
        return orderno;
    }

    /**
     * The price is held as a string, so callers must parse it before any arithmetic.
     */
    public String getPayprice() {
        return payprice;
    }

    //化成毫秒 *1000
    public long getPaytime() {
        // Multiplies the stored value by 1000 on each read while setPaytime stores the raw value.
        // For example, a stored 1,700,000,000 is returned as 1,700,000,000,000. Reading the public
        // field directly skips this scaling, and ctime is never scaled.
        return paytime*1000;
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
