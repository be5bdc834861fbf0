/*
 * Groups six ColorAndValue entries: a first entry, four numbered keyword entries and a remark. The
 * constructor fills them all in parameter order, and each has its own getter and setter. Nothing
 * is validated or copied, so callers decide which entries are null.
 */
package net.quabetra.wechat.tempmessage;

public class ActivityChange {

    private ColorAndValue first;
    private ColorAndValue keyword1;
    private ColorAndValue keyword2;
    private ColorAndValue keyword3;
    private ColorAndValue keyword4;
    private ColorAndValue remark;

    public ColorAndValue getFirst() {
        return first;
    }

    public void setFirst(ColorAndValue first) {
        this.first = first;
    }

    public ColorAndValue getKeyword1() {
        return keyword1;
    }

    public void setKeyword1(ColorAndValue keyword1) {
        this.keyword1 = keyword1;
    }

    public ColorAndValue getKeyword2() {
        return keyword2;
    }

    public void setKeyword2(ColorAndValue keyword2) {
        this.keyword2 = keyword2;
    }

    public ColorAndValue getKeyword3() {
        return keyword3;
    }

    public void setKeyword3(ColorAndValue keyword3) {
        this.keyword3 = keyword3;
    }

    public ColorAndValue getKeyword4() {
        return keyword4;
    }

    public void setKeyword4(ColorAndValue keyword4) {
        this.keyword4 = keyword4;
    }

    public ColorAndValue getRemark() {
        return remark;
    }

    public void setRemark(ColorAndValue remark) {
        this.remark = remark;
    }

    /**
     * Parameters map one-to-one onto fields in declaration order. Swapping two keyword arguments
     * silently swaps their slots, because all share the same type.
     */
    public ActivityChange(ColorAndValue first, ColorAndValue keyword1, ColorAndValue keyword2,
                          ColorAndValue keyword3, ColorAndValue keyword4, ColorAndValue remark) {
        super();
        this.first = first;
        this.keyword1 = keyword1;
        this.keyword2 = keyword2;
        // Each keyword slot keeps the exact object passed, so sharing one ColorAndValue between
        // slots links their values.
        this.keyword3 = keyword3;
        this.keyword4 = keyword4;
        this.remark = remark;
    }

}
