// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.state.VerifyRandNumState, written from its callers.
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.ConnectState;

import java.io.OutputStream;

/**
 * The handshake step after the server's certificate checked out: both random numbers go back to
 * the server, and the connection counts as authed once they are sent.
 */
public class VerifyRandNumState implements ConnectState {

    private final String localRandNum;
    private final String serverRandNum;

    public VerifyRandNumState(String localRandNum, String serverRandNum) {
        this.localRandNum = localRandNum;
        this.serverRandNum = serverRandNum;
    }

    public void request(ConnectManager connectManager) {
        OutputStream out = connectManager.getOutputStream();
        if (out == null) {
            return;
        }
        try {
            out.write((localRandNum + serverRandNum).getBytes("utf-8"));
            out.flush();
            connectManager.setAuthed(true);
        } catch (Exception e) {
            connectManager.setAuthed(false);
        }
    }
}
