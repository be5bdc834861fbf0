/*
 * Runs the WeChat entity against a local HTTP server on a free port, with WeChatUtils pointed at
 * it through the API root property, which is cleared after the class. The tests expect the token
 * to be kept until refresh is called, and any failure to come back as null.
 */
package me.dalsara.wechat.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import me.dalsara.util.WeChatUtils;
import stubs.WeChatStandIn;

public class WeChatTest {

    private static WeChatStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back.
        standIn = new WeChatStandIn(0).addApp("app1", "secret1");
        System.setProperty(WeChatUtils.API_ROOT, "http://127.0.0.1:" + standIn.getPort());
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty(WeChatUtils.API_ROOT);
        standIn.stop();
    }

    @Test
    public void tokenIsKeptUntilRefreshed() {
        WeChat weChat = new WeChat("app1", "secret1");
        String token = weChat.getAccessToken();
        assertNotNull(token);
        assertEquals(token, weChat.getAccessToken());
        String refreshed = weChat.refresh();
        // The server makes a new random token for every request, so a refreshed token must differ
        // from the kept one.
        assertNotEquals(token, refreshed);
        assertEquals(refreshed, weChat.getAccessToken());
    }

    @Test
    public void ticketIsFetchedWithTheToken() {
        assertNotNull(new WeChat("app1", "secret1").getJsApiTicket());
    }

    @Test
    public void wrongSecretGivesNull() {
        WeChat weChat = new WeChat("app1", "wrong");
        assertNull(weChat.getAccessToken());
        // Without a token the ticket request fails too, and null is expected rather than an
        // exception.
        assertNull(weChat.getJsApiTicket());
    }
}
