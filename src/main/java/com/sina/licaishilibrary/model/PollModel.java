package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Declares only its serialVersionUID and holds no data.
 */
public class PollModel implements Serializable {
    private static final long serialVersionUID = 1L;

}
