package com.sina.lcs.lcs_quote_service.fd;

import java.net.SocketTimeoutException;

/**
 * Watches each queued package for the connection's timeout: a package that has expired by then,
 * without being written, is reported as failed.
 */
class TimeoutHandler implements IOTaskManager.OnTaskListener {
    private final FdIOManager fdIOManager;
    private final IOTaskManager taskManager;

    TimeoutHandler(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
        this.taskManager = new IOTaskManager(fdIOManager);
        this.taskManager.setTaskListener(this);
    }

    void startHandle(WrapperIOPackage wiop) {
        taskManager.startTask(wiop);
    }

    void stopHandler(WrapperIOPackage wiop) {
        taskManager.cancelTask(wiop);
    }

    void clear() {
        taskManager.clear();
    }

    @Override
    public void onTaskRunner(WrapperIOPackage wiop) {
        if (wiop != null && wiop.isExpired()) {
            fdIOManager.writeException(wiop, new SocketTimeoutException("package timeout: " + wiop.getPrimaryKey()));
        }
    }
}
