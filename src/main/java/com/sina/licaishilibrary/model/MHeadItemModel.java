package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * One of a talk's head items (headitems of MTalkModel). No caller reads its fields yet: the JSON
 * mapping skips what a class lacks.
 */
public class MHeadItemModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
