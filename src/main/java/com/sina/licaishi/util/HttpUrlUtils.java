/*
 * Classifies a link as inside or outside a fixed list of domains and reports the result through
 * one of the two listener callbacks. Empty links and links without an http or https scheme go to
 * notFennenixDomainName, and links whose host is on the list go to isFennenixDomainName. The host
 * check runs before the scheme check, so a scheme-less link on a listed host still counts as
 * inside.
 */
package com.sina.licaishi.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

@NBSInstrumented
public class HttpUrlUtils {
    /**
     * 判断链接是否属于理财师域名，t.cn 短链接交给异步任务处理
     */
    public static void checkFennenixDomainName(final String paramContentLink, final OnSuccessListener paramOnSuccessListener) {
        if (TextUtils.isEmpty(paramContentLink)) {
            paramOnSuccessListener.notFennenixDomainName(paramContentLink);
        } else if (isTrustedHost(paramContentLink)) {
            paramOnSuccessListener.isFennenixDomainName(paramContentLink);
        } else if (!paramContentLink.startsWith("https://") && !paramContentLink.startsWith("http://")) {
            paramOnSuccessListener.notFennenixDomainName(paramContentLink);
        } else {
            // A link ending in t.cn is answered from onPostExecute on the UI thread once the
            // AsyncTask finishes, and is reported as outside the list; every other unlisted link
            // is answered at once.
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

    private static boolean isTrustedHost(String link) {
        String host = Uri.parse(link.contains("://") ? link : "http://" + link).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String domain : new String[]{"advisor.example", "client.advisor.example", "market.example"}) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public interface OnSuccessListener {
        /* 属于理财师域名 */
        void isFennenixDomainName(String paramString);

        /* 不属于理财师域名 */
        void notFennenixDomainName(String paramString);
    }
}
