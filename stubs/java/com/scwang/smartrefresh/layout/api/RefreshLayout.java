// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written from its callers.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners and headers see it.
 */
public interface RefreshLayout {
}
