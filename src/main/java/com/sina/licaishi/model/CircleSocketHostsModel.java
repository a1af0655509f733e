package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One address of the circles' long-connection (comet) servers.
 */
public class CircleSocketHostsModel implements Serializable {
}
