/*
 * Holds the outcome of a vehicle refresh: a result code and message, the transaction id it
 * answers, and the vehicle's VIN.
 */
package com.qualatra.ora.bean;

/**
 * 刷新车况的推送结果
 */
public class RefreshVehicleBean {

    private int resultCode;// 0:成功，其他失败
    private String resultMessage;
    private String transactionId;// 刷新请求的事务ID
    private String vin;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

}
