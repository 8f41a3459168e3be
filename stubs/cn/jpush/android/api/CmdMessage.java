// Stand-in for cn.jpush.android.api.CmdMessage of the JPush SDK (not served here): the result of an SDK command.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", extra=" + extra + "}";
    }
}
