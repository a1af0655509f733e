package com.sina.licaishi.lcs_router;

public final class R {

  public static final class string {
    /*宿主app名称*/
    public static final int app_name = 2131296587;
  }
}
