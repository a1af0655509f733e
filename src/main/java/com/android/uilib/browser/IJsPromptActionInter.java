package com.android.uilib.browser;

/**
 * An action a web page can call through a JS prompt: the page sends {"name": key, "param": ...,
 * "token": n}, and the action registered under that key gets the param and the token.
 */
public interface IJsPromptActionInter {

    String getEventKey();

    void action(Object param, int token);
}
