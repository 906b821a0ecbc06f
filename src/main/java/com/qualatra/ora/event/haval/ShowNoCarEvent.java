/*
 * Immutable event whose only data is the type passed to the constructor.
 */
package com.qualatra.ora.event.haval;

public class ShowNoCarEvent {
    private int mType = 0; //0为缺省值,1为无车,2为非大众态

    public ShowNoCarEvent(int type) {
        mType = type;
    }

    public int getmType() {
        return mType;
    }

}
