/*
 * Holds app-wide switches that decide whether ads and the more-games button are shown.
 */
package com.solderio.kowns.jiaotong;

public class Constants {
    /** 是否显示广告 */
    public static final boolean ENABLE_AD = true;
    /** 是否显示更多游戏（应用市场按钮） */
    public static final boolean SHOW_MORE_GAME = true;
}
