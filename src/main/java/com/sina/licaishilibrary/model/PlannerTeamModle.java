package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A serializable type with no fields, so it carries no data.
 */
public class PlannerTeamModle implements Serializable {
    private static final long serialVersionUID = 1L;

}
