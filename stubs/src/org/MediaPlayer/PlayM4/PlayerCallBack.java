// Stand-in for the vendor's native player (PlayM4) callbacks.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] frame, int size, int width, int height, int stamp, int type, int reserved);
    }

    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int len);
    }
}
