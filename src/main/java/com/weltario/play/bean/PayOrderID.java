/*
 * A reply carrying a transactionId under data, which is filled only by JSON parsing.
 */
package com.weltario.play.bean;

public class PayOrderID extends SuccessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String transactionId;

        public String getTransactionId() {
            return transactionId;
        }
    }
}
