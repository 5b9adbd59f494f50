package com.android.niudiao.client.event;

/**
 * Posted after a login; tab is the main tab to show (0 home, 2 me).
 */
public class LoginEvent {
    public int tab;

    public LoginEvent(int tab) {
        this.tab = tab;
    }
}
