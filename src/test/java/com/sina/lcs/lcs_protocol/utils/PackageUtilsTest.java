package com.sina.lcs.lcs_protocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void theComponentScanIsRedoneOnlyForANewVersion() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PackageUtils.isNewVersion(context));
        PackageUtils.put(context, "INITCOMPONENTS_MAP", new HashSet<>(Arrays.asList("a.B", "c.D")));
        PackageUtils.updateVersion(context);
        assertFalse(PackageUtils.isNewVersion(context));
        assertEquals(new HashSet<>(Arrays.asList("a.B", "c.D")), PackageUtils.get(context, "INITCOMPONENTS_MAP"));
        assertTrue(PackageUtils.get(context, "other").isEmpty());
    }
}
