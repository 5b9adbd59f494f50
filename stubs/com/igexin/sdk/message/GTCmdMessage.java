// Stands for Getui's GTCmdMessage: the result of a push command (e.g. alias binding); the stand-in sends none.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
