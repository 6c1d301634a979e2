/*
 * A reply whose data carries transactionId, nutsValue and tradeCurrency. Because nutsValue is a
 * primitive double, it reads 0 when the JSON leaves it out.
 */
package com.weltario.play.bean;

public class PaySucessBean extends SuccessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String transactionId;
        private double nutsValue;
        private String tradeCurrency;

        public String getTransactionId() {
            return transactionId;
        }

        public double getNutsValue() {
            return nutsValue;
        }

        public String getTradeCurrency() {
            return tradeCurrency;
        }
    }
}
