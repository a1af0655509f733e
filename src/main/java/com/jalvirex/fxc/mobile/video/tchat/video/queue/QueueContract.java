package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import com.jalvirex.fxc.mobile.video.tchat.Lifecycle;
import com.jalvirex.fxc.mobile.video.tchat.PresenterAttachable;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;

import org.json.JSONObject;

/**
 * Pairs the queue controller and its view. QueuePresenter calls attach on the view with itself.
 * The view then triggers queueing, cancelling, connecting, logging in and entering a room through
 * the controller. It receives every UI update as a callback driven by poll results and SDK notify
 * events.
 */
public interface QueueContract {

    /**
     * 排队控制接口（Presenter 端）
     * 视图绑定 Presenter 后，通过此接口触发排队、取消等操作
     */
    interface QueueController extends Lifecycle {

        /**
         * 开始排队轮询
         */
        void startQueue();

        /**
         * 停止排队轮询
         */
        void stopQueue();

        /**
         * 取消排队请求（通知服务器取消）
         */
        void cancelRequest();

        /**
         * 连接视频通讯服务器
         * @param server 服务器地址
         * @param port 端口号
         */
        void connect(String server, int port);

        /**
         * 登录视频通讯服务器
         * @param userId 用户ID
         * @param password 密码
         */
        void login(String userId, String password);

        /**
         * 进入视频房间
         * @param roomId 房间ID
         * @param password 房间密码
         */
        void enterRoom(int roomId, String password);
    }

    /**
     * 排队视图接口（View 端）
     * Presenter 通过此接口回调 UI 更新
     */
    interface QueueView extends PresenterAttachable<QueueController> {

        /**
         * 显示退出登录弹窗
         */
        void showLogoutDialog();

        /**
         * 刷新排队信息
         * @param jsonObject 服务器返回的排队信息JSON
         */
        void refreshQueueView(JSONObject jsonObject);

        /**
         * 提示错误信息
         * @param msg 错误信息
         * @param isDialog 是否显示对话框
         */
        void toastErrorMsg(String msg, boolean isDialog);

        /**
         * 视频服务器连接成功
         */
        void connectSuccess();

        /**
         * 登录成功
         */
        void loginSuccess();

        /**
         * 登录失败
         */
        void loginFailure();

        /**
         * 进入房间成功
         * @param user 进入房间的用户信息
         */
        void enterRoomSuccess(UserBean user);

        /**
         * 进入房间失败
         */
        void enterRoomFailure();
    }
}
