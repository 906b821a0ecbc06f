// Stand-in for the vendor's native network stream client (NPClient) callbacks.
package org.hik.np;

public class NPClientCB {
    public interface NPCMsgCB {
        void onNPCMsg(int clientId, int msgType, byte[] msg, int len, byte[] addr);
    }

    public interface NPCDataCB {
        void onNPCData(int clientId, int dataType, byte[] data, int len, byte[] addr);
    }
}
