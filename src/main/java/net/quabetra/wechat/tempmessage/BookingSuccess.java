/*
 * Same six-slot layout as ActivityChange, except the middle four fields are named keynote1 to
 * keynote4. The constructor assigns every field directly, and the setters replace one reference at
 * a time. No field is checked or copied, so nulls and shared instances pass through unchanged.
 */
package net.quabetra.wechat.tempmessage;

public class BookingSuccess {

    private ColorAndValue first;
    private ColorAndValue keynote1;
    private ColorAndValue keynote2;
    private ColorAndValue keynote3;
    private ColorAndValue keynote4;
    private ColorAndValue remark;


    public ColorAndValue getFirst() {
        return first;
    }

    public void setFirst(ColorAndValue first) {
        this.first = first;
    }

    public ColorAndValue getKeynote1() {
        return keynote1;
    }

    public void setKeynote1(ColorAndValue keynote1) {
        this.keynote1 = keynote1;
    }

    public ColorAndValue getKeynote2() {
        return keynote2;
    }

    public void setKeynote2(ColorAndValue keynote2) {
        this.keynote2 = keynote2;
    }

    public ColorAndValue getKeynote3() {
        return keynote3;
    }

    public void setKeynote3(ColorAndValue keynote3) {
        this.keynote3 = keynote3;
    }

    public ColorAndValue getKeynote4() {
        return keynote4;
    }

    public void setKeynote4(ColorAndValue keynote4) {
        this.keynote4 = keynote4;
    }

    public ColorAndValue getRemark() {
        return remark;
    }

    public void setRemark(ColorAndValue remark) {
        this.remark = remark;
    }

    /**
     * All six arguments have one type, so the compiler cannot catch a misordered call. The order
     * here is first, keynote1 to keynote4, then remark.
     */
    public BookingSuccess(ColorAndValue first, ColorAndValue keynote1, ColorAndValue keynote2,
                          ColorAndValue keynote3, ColorAndValue keynote4, ColorAndValue remark) {
        super();
        this.first = first;
        this.keynote1 = keynote1;
        this.keynote2 = keynote2;
        this.keynote3 = keynote3;
        this.keynote4 = keynote4;
        // remark is assigned last, but no field depends on another, so the order carries no
        // meaning.
        this.remark = remark;
    }

}
