/*
 * Mutable result event carrying a success flag, a model number, an operation code and a first-time
 * flag; every field starts at false or zero.
 */
package com.qualatra.ora.event.haval;

public class HavalBlueKeyInfoEvent {
    private boolean isSuccess;
    private int model;
    private int operation;//1，PEPS状态通道1号；2，PEPS回应

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * Package-private and declared below the accessors, but read and written like the other
     * fields; false unless setFirst(true) is called.
     */
    boolean isFirst = false;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
