/*
 * Pairs a value with a color string, both public and mutable.
 */
package net.quabetra.wechat.tempmessage;

public class ColorAndValue {
    public String color="#173177";
    public String value;
    public ColorAndValue(String color,String value){
        // A null or empty color keeps the default.
        if(color!=null&&!"".equals(color)){
            this.color=color;
        }
        this.value=value;
    }
}
