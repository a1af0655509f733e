/*
 * Registers three host-side action objects with the router under fixed string names, so that
 * requests naming those strings reach these handlers.
 */
package com.sina.licaishi.router;

import com.sina.licaishi.lcs_router.RouterProvider;

public class LcsHostProvider extends RouterProvider {
    @Override
    public void registerActions() {
        registerAction("SensorStatisticAction", new SensorStatisticAction());
        registerAction("LoginUserAction", new LoginUserAction());
        registerAction("StockContestServiceAction", new StockContestServiceAction());
    }
}
