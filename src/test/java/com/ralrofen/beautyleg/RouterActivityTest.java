package com.ralrofen.beautyleg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Deep links: a link of the app's own server opens the screen its action names; another host's does not. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    private static RouterActivity open(String link) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        return Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void aLinkOfTheServerOpensTheAlbumItNames() {
        // albumname is the GBK URL encoding of 四季连载 05, as in the server's actions, encoded once more in the link
        RouterActivity router = open(AppHost.backend.baseUrl
                + "open?action=com.ralrofen.beautyleg.albumdetail&id=5&type=2&albumname=%25CB%25C4%25BC%25BE%25C1%25AC%25D4%25D8+05");
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(5L, next.getLongExtra("id", 0));
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("四季连载 05", next.getStringExtra("albumname"));
        assertEquals(AlbumDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void aLinkOfAnotherHostOpensNothing() {
        RouterActivity router = open("http://elsewhere.example/open?action=com.ralrofen.beautyleg.albumdetail&id=5&type=2");
        assertEquals(router.getString(R.string.unrecognized_link), ShadowToast.getTextOfLatestToast());
    }
}
