package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel;
import jp.soltara.tixpluslib.EmtgPreferences;
import jp.soltara.tixpluslib.SoltaraSDK;
import localserver.LocalServers;
import localserver.ShopApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** getVerificationId's cache: a success serves 25 minutes, a failure is replayed for 5 seconds. */
@RunWith(RobolectricTestRunner.class)
public class VerificationIdApiEntityTest {

    private ShopApi shop;

    @Before
    public void newProcess() throws Exception {
        LocalServers.start();
        shop = LocalServers.get("shop.example");
        shop.verificationRequests.clear();
        VerificationIdCache cache = VerificationIdCache.INSTANCE;
        cache.setCachedResponse(null);
        cache.setLastVerificationIdFetchTime(null);
        cache.setLastFailureTime(null);
        cache.setLastFailure(null);
    }

    @Test
    public void successIsServedFromTheCacheFor25Minutes() {
        signIn("member-3");
        VerificationIdApiResponse first = fetch();
        assertTrue(VerificationIdApiEntityKt.hasVerificationIds(first));
        assertEquals(shop.verificationIds.get("member-3")[0], first.getVerificationId01());
        assertSame(first, fetch());
        assertEquals(1, shop.verificationRequests.size());

        VerificationIdCache.INSTANCE.setLastVerificationIdFetchTime(System.currentTimeMillis() - 1_500_000);
        fetch();
        assertEquals("asked again once 25 minutes have passed", 2, shop.verificationRequests.size());
    }

    @Test
    public void failureIsReplayedFor5SecondsThenRetried() {
        signIn(null);
        Throwable failure = fetchFailure();
        assertTrue(failure instanceof NoSuchElementException);
        assertSame(failure, fetchFailure());
        assertEquals(1, shop.verificationRequests.size());

        signIn("member-4");
        VerificationIdCache.INSTANCE.setLastFailureTime(System.currentTimeMillis() - 5_000);
        String id02 = fetch().getVerificationId02();
        assertEquals(shop.verificationIds.get("member-4")[1], id02);
        assertEquals("asked again once 5 seconds have passed", 2, shop.verificationRequests.size());
    }

    private static void signIn(String tid) {
        SoltaraSDK.getPreferences().edit().putString(EmtgPreferences.KEY_TGUARD_ID, tid)
                .putString(EmtgPreferences.KEY_OEM_USER_ID, null).commit();
    }

    private static VerificationIdApiResponse fetch() {
        return VerificationIdApiEntityKt.getVerificationId(new ECModuleApiModel()).blockingFirst();
    }

    private static Throwable fetchFailure() {
        try {
            fetch();
        } catch (RuntimeException e) {
            return e;
        }
        fail("no failure");
        return null;
    }
}
