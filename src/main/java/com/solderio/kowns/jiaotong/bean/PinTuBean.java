/*
 * Holds one puzzle set read from JSON as four asset references. Every field is set once in the
 * constructor and then only read.
 */
package com.solderio.kowns.jiaotong.bean;

/**
 * 一套拼图：标题缩略图、提示图、9 块拼图（下标 i 对应 img(i+1)/a(i+1)）、完成后的卡片，都是 assets 里的文件名
 */
public class PinTuBean {
    private String img_act;
    private String img_tishi;
    private String[] pintu;
    private String kapian;

    public PinTuBean(String img_act, String img_tishi, String[] pintu, String kapian) {
        this.img_act = img_act;
        this.img_tishi = img_tishi;
        this.pintu = pintu;
        this.kapian = kapian;
    }

    public String getImg_act() {
        return img_act;
    }

    public String getImg_tishi() {
        return img_tishi;
    }

    /**
     * The array that was passed in is returned as it is, so changes made by a caller reach the
     * bean.
     */
    public String[] getPintu() {
        return pintu;
    }

    public String getKapian() {
        return kapian;
    }
}
