package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The viewpoints part (v_list) of a package's detail reply, VMPkgDetailMode. Its callers read only the
 * package itself, so no field is mapped here yet; the JSON mapping skips what a class lacks.
 */
public class PkgDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
