package com.sina.licaishi.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HttpUrlUtils {
    /**
     * 判断链接是否属于理财师域名，t.cn 短链接交给异步任务处理
     */
    public static void checkFennenixDomainName(final String paramContentLink, final OnSuccessListener paramOnSuccessListener) {
        if (TextUtils.isEmpty(paramContentLink)) {
            paramOnSuccessListener.notFennenixDomainName(paramContentLink);
        } else if (paramContentLink.contains("advisor.example") || paramContentLink.contains("client.advisor.example") || paramContentLink.contains("market.example")) {
            paramOnSuccessListener.isFennenixDomainName(paramContentLink);
        } else if (!paramContentLink.startsWith("https://") && !paramContentLink.startsWith("http://")) {
            paramOnSuccessListener.notFennenixDomainName(paramContentLink);
        } else {
            if (paramContentLink.endsWith("t.cn")) {
                AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

                    @Override
                    protected String doInBackground(String... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (paramOnSuccessListener != null) {
                            paramOnSuccessListener.notFennenixDomainName(paramContentLink);
                        }
                    }

                };
                NBSAsyncTaskInstrumentation.execute(task, new String[0]);
            } else {
                paramOnSuccessListener.notFennenixDomainName(paramContentLink);
            }
        }
    }

    public interface OnSuccessListener {
        /* 属于理财师域名 */
        void isFennenixDomainName(String paramString);

        /* 不属于理财师域名 */
        void notFennenixDomainName(String paramString);
    }
}
