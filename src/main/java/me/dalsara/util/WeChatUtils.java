/*
 * Wraps two WeChat official-account GET calls: an appid and secret buy an access token, and that
 * token buys a jsapi ticket. Both build a path and hand it to get, which prefixes the configured
 * root, reads the whole body as UTF-8 JSON and checks errcode. As a result, callers receive null
 * for an I/O error or an API error alike.
 */
package me.dalsara.util;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 微信公众号接口：access_token与jsapi_ticket
 */
public class WeChatUtils {

	// 接口根地址的设置项，默认为微信官方地址
	public static final String API_ROOT = "wechat.api.root";

	/**
	 * 获取access_token
	 * @return access_token，出错时返回null
	 */
	public static String getAccessToken(String appid, String appsecret) {
		// appid and secret are joined into the URL as given, without URL encoding.
		JSONObject json = get("/cgi-bin/token?grant_type=client_credential&appid=" + appid + "&secret=" + appsecret);
		return json == null ? null : json.getString("access_token");
	}

	/**
	 * 用access_token获取jsapi_ticket
	 * @return ticket，出错时返回null
	 */
	public static String getJsApiTicket(String accessToken) {
		JSONObject json = get("/cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=jsapi");
		return json == null ? null : json.getString("ticket");
	}

	// GET请求，errcode不为0或出错时返回null
	private static JSONObject get(String path) {
		try {
			// The property is read on every call, so a test that sets it redirects later requests.
			URL url = new URL(System.getProperty(API_ROOT, "https://api.weixin.qq.com") + path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// For an HTTP error status, getInputStream throws an IOException, which the catch
			// below turns into null.
			try (InputStream in = conn.getInputStream()) {
				byte[] bytes = new byte[1024 * 4];
				for (int size = in.read(bytes); size != -1; size = in.read(bytes)) {
					body.write(bytes, 0, size);
				}
			}
			JSONObject json = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
			// A missing errcode reads as 0, so a success body that lacks the field, such as a
			// token reply, passes.
			if (json.getIntValue("errcode") != 0) {
				System.err.println(json.getIntValue("errcode") + ": " + json.getString("errmsg"));
				return null;
			}
			return json;
		} catch (IOException e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return null;
		}
	}
}
