/*
 * Holds an action's results in a string-keyed map assembled through Build. An unnamed value lives
 * under DEFAULT_VALUE_KEY and is read back by getValue().
 */
package com.sina.licaishi.lcs_router;

import java.util.HashMap;
import java.util.Map;

public class RouterResult {
  public static final String DEFAULT_VALUE_KEY = "default_value_key";
  private Map<String, Object> resultMap;

  private RouterResult(Build builder) {
    this.resultMap = builder.resultMap;
  }

  public Map<String, Object> getResultMap() {
    return this.resultMap;
  }

  public Object getValue() {
    return this.resultMap != null ? this.resultMap.get("default_value_key") : null;
  }

  public Object getValue(String key) {
    return this.resultMap != null ? this.resultMap.get(key) : null;
  }

  public static class Build {
    private Map<String, Object> resultMap;

    public Build() {
      this.resultMap = new HashMap();
    }

    public RouterResult.Build putValue(Object result) {
      this.resultMap.put("default_value_key", result);
      return this;
    }

    public RouterResult.Build put(String key, Object result) {
      this.resultMap.put(key, result);
      return this;
    }

    /**
     * Replaces the whole map rather than merging: after put("a",1).setParams(p) only p's entries
     * remain, and later puts write into the caller's p. A null params keeps the current map.
     */
    public RouterResult.Build setParams(HashMap<String, Object> params) {
      if (params != null) {
        this.resultMap = params;
      }

      return this;
    }

    public RouterResult build() {
      return new RouterResult(this);
    }
  }
}
