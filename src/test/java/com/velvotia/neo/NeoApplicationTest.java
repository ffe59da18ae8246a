package com.velvotia.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NeoApplicationTest {

    @Test
    public void firstStartStoresListTimeAndMediumFontSizeAndLaterStartKeepsStoredSize() {
        NeoApplication app = (NeoApplication) RuntimeEnvironment.getApplication();
        assertEquals("list", GeneralConstants.getStringPreference(app, "listType"));
        assertEquals("showPassedTime", GeneralConstants.getStringPreference(app, "timeType"));
        // The medium size is the base size plus 4 steps of TextUtil.rate. The first start must
        // store exactly this value.
        float medium = TextUtil.getBiasFontSize() + 4 * TextUtil.rate;
        assertEquals(medium, GeneralConstants.getFontSize(app), 0.001);
        assertEquals(medium, TextUtil.getCurrentFontSize(), 0.001);

        // This simulates a later start: the stored values change, and initApplication must then
        // keep them rather than reset the defaults.
        GeneralConstants.setFontSize(app, medium + 6);
        GeneralConstants.putStringPreference(app, "timeType", "showExactTime");
        app.initApplication();
        assertEquals(medium + 6, TextUtil.getCurrentFontSize(), 0.001);
        assertEquals("showExactTime", GeneralConstants.getStringPreference(app, "timeType"));
        // get() must return the very Application instance Robolectric created.
        assertTrue(NeoApplication.get() == app);
    }
}
