/*
 * Downloads an image URL through FileDownloader2 into the app cache directory, with the StandIn
 * rule active, and records the file's length inside success. The length starts at -1 so waitUntil
 * can tell when success has run; error throws an AssertionError carrying the message. A length
 * above zero at that moment shows the bytes were on disk before success was called.
 */
package com.pelrezo.framework.util;

import static org.junit.Assert.assertTrue;

import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A download smaller than the write buffer is on disk, whole, when success is called. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloader2Test {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theFileIsWrittenOutBeforeSuccess() throws Exception {
        // -1 means success has not run yet; an empty file at success would read 0 and fail the
        // final check.
        long[] length = {-1};
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        new FileDownloader2().start("http://img.example/banner.png", target.getPath(), new FileDownloader2.DownloadListener() {
            @Override
            public void success(File file) {
                length[0] = file.length();
            }

            @Override
            public void progress(Long totalSize, Long loadedSize, Long progress) {
            }

            @Override
            public void error(String msg) {
                throw new AssertionError(msg);
            }
        });
        Screens.waitUntil(() -> length[0] >= 0);
        assertTrue("bytes on disk at success: " + length[0], length[0] > 0);
    }
}
