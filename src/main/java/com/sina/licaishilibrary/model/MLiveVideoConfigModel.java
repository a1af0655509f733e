/*
 * A serializable model that declares no fields and carries no data.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLiveVideoConfigModel implements Serializable {
    private static final long serialVersionUID = 1L;

}
