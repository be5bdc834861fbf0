/*
 * Holds five ColorAndValue entries: first, account, time, type and remark. All are set together by
 * the constructor, and each can be replaced through its setter. No value is checked, so any entry
 * may be null.
 */
package net.quabetra.wechat.tempmessage;

public class AccountChange {

    private ColorAndValue first;
    private ColorAndValue account;
    private ColorAndValue time;
    private ColorAndValue type;
    private ColorAndValue remark;


    public ColorAndValue getFirst() {
        return first;
    }

    public void setFirst(ColorAndValue first) {
        this.first = first;
    }

    public ColorAndValue getAccount() {
        return account;
    }

    public void setAccount(ColorAndValue account) {
        this.account = account;
    }

    public ColorAndValue getTime() {
        return time;
    }

    public void setTime(ColorAndValue time) {
        this.time = time;
    }

    public ColorAndValue getType() {
        return type;
    }

    public void setType(ColorAndValue type) {
        this.type = type;
    }

    public ColorAndValue getRemark() {
        return remark;
    }

    public void setRemark(ColorAndValue remark) {
        this.remark = remark;
    }

    /**
     * Stores the given references as they are, so later changes to a passed ColorAndValue's public
     * fields show through the getters.
     */
    public AccountChange(ColorAndValue first, ColorAndValue account,
                         ColorAndValue time, ColorAndValue type, ColorAndValue remark) {
        super();
        this.first = first;
        this.account = account;
        this.time = time;
        this.type = type;
        this.remark = remark;
    }
}
