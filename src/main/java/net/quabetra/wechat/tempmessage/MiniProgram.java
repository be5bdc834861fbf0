/*
 * Holds an appid and pagepath as public, uninitialised fields.
 */
package net.quabetra.wechat.tempmessage;

public class MiniProgram {
    public String appid;
    public String pagepath;
}

/*
* 消息跳转数据包
* */
