package com.sina.fennenix_library.stock.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.licaishi.db.DBOpenHelper;
import com.sina.licaishi.db.HttpLogDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market cache: a stored answer is read back by its code, replaced by a newer one, and absent after deletion. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void anAnswerIsKeptByItsCodeUntilReplacedOrDeleted() {
        Application application = RuntimeEnvironment.getApplication();
        DBManager cache = DBManager.getInstance();
        assertNull(cache.getHgtAndAH(application, "sh600519"));

        cache.updateHgtAndAH(application, "sh600519", "{\"ah\":\"01398\"}");
        cache.updateHgtAndAH(application, "sh600519", "{\"ah\":\"00700\"}");
        assertEquals("{\"ah\":\"00700\"}", cache.getHgtAndAH(application, "sh600519"));
        assertTrue(cache.getNavigationNews(application, "table_hgtandah", "sh600519").getStamp() > 0);
        assertNull(cache.getHgtAndAH(application, null));

        cache.deleteNavigationNews(application, "table_hgtandah", "sh600519");
        assertNull(cache.getHgtAndAH(application, "sh600519"));
    }

    /** The app's request log table is looked up by its name column (nothing is written to it). */
    @Test
    public void theRequestLogIsLookedUpByName() {
        HttpLogDAO log = new HttpLogDAO(new DBOpenHelper().getWritableDatabase());
        log.insertData("commentInfo", "{}");
        assertNull(log.getCommonData("commentInfo"));
    }
}
