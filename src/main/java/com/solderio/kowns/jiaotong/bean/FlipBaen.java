/*
 * Holds one level entry read from JSON: its level number and the asset path of its list image.
 * Both are fixed at construction.
 */
package com.solderio.kowns.jiaotong.bean;

/**
 * 翻翻乐关卡列表的一项：关卡号（1..8）和列表里显示的关卡图片（assets）
 */
public class FlipBaen {
    private int pages;
    private String img;

    public FlipBaen(int pages, String img) {
        this.pages = pages;
        this.img = img;
    }

    public int getPages() {
        return pages;
    }

    public String getImg() {
        return img;
    }
}
