/*
 * Keeps an access token and a JS API ticket for one appid/appsecret pair. Each is fetched through
 * WeChatUtils on first use and again once its timestamp is more than 7200000 ms old.
 * getJsApiTicket fetches the ticket with the token from getAccessToken, so reading a ticket can
 * also renew the token.
 */
package me.dalsara.wechat.entity;

import me.dalsara.util.WeChatUtils;

public class WeChat {

    private String appid;
    private String appsecret;
    private String accessToken;
    private Long accessTokenTime;
    private String jsApiTicket;
    private Long jsApiTicketTime;

    public String getAppid() {
        return appid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    /**
     * A null token means nothing has been fetched yet. Otherwise the age is measured from
     * accessTokenTime, which is set alongside every fetch.
     */
    public String getAccessToken() {
        if (accessToken == null) {
            accessToken = WeChatUtils.getAccessToken(appid, appsecret);
            accessTokenTime = System.currentTimeMillis();
        } else {
            // Only a strictly greater age refetches: an age of exactly 7200000 keeps the cached
            // token, while 7200001 fetches a new one.
            long time = System.currentTimeMillis() - accessTokenTime;
            // fetch a new token once two hours have passed
            if (time > 7200000) {
                accessToken = WeChatUtils.getAccessToken(appid, appsecret);
                accessTokenTime = System.currentTimeMillis();
            }
        }
        return accessToken;
    }

    /**
     * Replaces the token whatever its age and restarts the timer that getAccessToken checks. The
     * cached ticket and its own timer are left unchanged.
     */
    public String refresh() {
        accessToken = WeChatUtils.getAccessToken(appid, appsecret);
        accessTokenTime = System.currentTimeMillis();
        return accessToken;
    }

    public Long getAccessTokenTime() {
        return accessTokenTime;
    }

    public String getJsApiTicket() {
        if (jsApiTicket == null) {
            // Going through getAccessToken rather than the field means a missing or stale token is
            // fetched before the ticket request.
            jsApiTicket = WeChatUtils.getJsApiTicket(getAccessToken());
            jsApiTicketTime = System.currentTimeMillis();
        } else {
            long time = System.currentTimeMillis() - jsApiTicketTime;
            // fetch a new ticket once two hours have passed
            if (time > 7200000) {
                jsApiTicket = WeChatUtils.getJsApiTicket(getAccessToken());
                jsApiTicketTime = System.currentTimeMillis();
            }
        }
        return jsApiTicket;
    }

    public Long getJsApiTicketTime() {
        return jsApiTicketTime;
    }

    public WeChat(String appid, String appsecret) {
        this.appid = appid;
        this.appsecret = appsecret;
    }
}
