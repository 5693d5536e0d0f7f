/*
 * Checks one app start from end to end: the App class fills an enabled first ad bean, the reminder
 * worker leaves its preference, and MainActivity lists a pack folder created under files along
 * with its sticker count.
 */
package com.minovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.IN.cam.stickers.creator.R;
import com.sina.weibo.sdk.sdk.ad.AdBeanHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

/** The app starts its background parts and the launcher lists the packs found in files/. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSchedulesReminderLoadsAdsAndListsPacks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Cleared so the poll below only succeeds on a parse made after this point.
        AdBeanHolder.getInstance().setFirstBean(null);
        // A later parse in the same process waits ten minutes, the first one none.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MINUTES);
        // Polls for at most about 10 s, 500 times at 20 ms.
        for (int i = 0; i < 500 && AdBeanHolder.getInstance().getFirstBean() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(AdBeanHolder.getInstance().getFirstBean());
        assertTrue(AdBeanHolder.getInstance().getFirstBean().getEnabled());
        // The reminder's worker ran once: it seeds the time of the last notification.
        assertTrue(app.getSharedPreferences("trgtrhrt", Context.MODE_PRIVATE).contains("lastNTime"));

        // The pack folder is created before MainActivity starts, so its first load sees it.
        File pack = new File(app.getFilesDir(), "cats");
        pack.mkdirs();
        new File(pack, "1.webp").createNewFile();
        new File(pack, "2.webp").createNewFile();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView list = activity.findViewById(R.id.packs);
        // One folder gives one grid item, named after the folder, with both files counted.
        assertEquals(1, list.getChildCount());
        assertEquals("cats", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("2 stickers", ((TextView) list.getChildAt(0).findViewById(R.id.info)).getText().toString());
    }
}
