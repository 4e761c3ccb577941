/*
 * Pairs a text with a click flag and an int position. The flag starts false unless the
 * three-argument constructor sets it, and setIsclick changes it afterwards.
 */
package com.example.jtxx.circle.bean;

public class ListBean {
    String content;
    /**
     * Initialised to false so the two-argument constructor yields an unclicked item.
     */
    boolean isclick = false;
    int pst;

    public ListBean(String content, int pst) {
        this.content = content;
        this.pst = pst;
    }

    public ListBean(String content,boolean isclick, int pst) {
        this.content = content;
        this.isclick = isclick;
        this.pst = pst;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public int getPst() {
        return pst;
    }

    public void setPst(int pst) {
        this.pst = pst;
    }
}
