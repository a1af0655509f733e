/*
 * Carries a routing request that names a provider and an action, plus an optional data map and two
 * optional strings. The fields are set once from a Builder and exposed only through getters.
 */
package com.sina.licaishi.lcs_router;

import java.util.HashMap;

public class RouterRequest {
  private HashMap<String, Object> data;
  private String provider;
  private String action;
  private String value1;
  private String value2;

  /**
   * Copies the builder's fields by reference, so the data map stays shared with the builder and
   * with whoever passed it in; fields left unset stay null.
   */
  public RouterRequest(RouterRequest.Builder builder) {
    this.provider = builder.provider;
    this.action = builder.action;
    this.data = builder.data;
    this.value1 = builder.value1;
    this.value2 = builder.value2;
  }

  public HashMap<String, Object> getData() {
    return this.data;
  }

  public String getAction() {
    return this.action;
  }

  public String getProvider() {
    return this.provider;
  }

  public String getValue1() {
    return this.value1;
  }

  public String getValue2() {
    return this.value2;
  }

  public static class Builder {
    private String action;
    private String provider;
    private HashMap<String, Object> data;
    private String value1;
    private String value2;

    public Builder() {
    }

    /**
     * The no-argument constructor leaves provider and action null; this one sets both, and the
     * chained setters fill in the rest.
     */
    public Builder(String provider, String action) {
      this.provider = provider;
      this.action = action;
    }

    public RouterRequest.Builder data(HashMap<String, Object> data) {
      this.data = data;
      return this;
    }

    public RouterRequest.Builder value1(String value1) {
      this.value1 = value1;
      return this;
    }

    public RouterRequest.Builder value2(String value2) {
      this.value2 = value2;
      return this;
    }

    public RouterRequest build() {
      return new RouterRequest(this);
    }
  }
}
