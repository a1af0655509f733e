package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One address of the circles' long-connection (comet) servers.
 */
public class CircleSocketHostsModel implements Serializable {

    private String host;
    private int port;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
