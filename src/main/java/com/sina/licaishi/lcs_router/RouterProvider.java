/*
 * Maps action names to RouterAction objects filled in by the subclass's registerActions. That
 * method runs from this constructor, before subclass field initializers. Registering a name again
 * keeps the first action.
 */
package com.sina.licaishi.lcs_router;

import java.util.HashMap;

public abstract class RouterProvider {
  private HashMap<String, RouterAction> mActions;

  public RouterProvider() {
    mActions = new HashMap();
    registerActions();
  }

  public abstract void registerActions();

  public void registerAction(String name, RouterAction router) {
    if (!mActions.containsKey(name)) {
      mActions.put(name, router);
    }
  }

  public RouterAction findAction(String name) {
    return mActions.get(name);
  }
}
