/*
 * Holds one fixed table of float pairs, grouped into fifteen sets of five pairs each. Each entry
 * is read as ALIKE_ADDRESS[group][item], giving a two-element array.
 */
package com.solderio.kowns.jiaotong;

/**
 * Holds only the static table and no instance state, so it is used only through its field.
 */
public class AssetsImageString {

    /**
     * Indexing is zero-based while the group comments count from 1, so 第1组 is index 0 and
     * ALIKE_ADDRESS[0][3] is {41.5, 341.5}. The outer length is 15, so valid group indices are 0
     * to 14, each group has length 5, and index 0 of a pair is the first value and index 1 the
     * second. Every value ends in .5; the first values lie between 36.5 and 857.5 and the second
     * between 62.5 and 537.5. final fixes only the reference: the nested arrays can still be
     * written, and every reader shares the same arrays.
     */
    public static final float[][][] ALIKE_ADDRESS =
            {

                    {   //第1组

                            {853.5f,199.5f},
                            {632.5f,224.5f},
                            {116.5f,162.5f},
                            {41.5f,341.5f},
                            {470.5f,259.5f},
                    },
                    {   //第2组

                            {442.5f,215.5f},
                            {305.5f,312.5f},
                            {236.5f,412.5f},
                            {807.5f,412.5f},
                            {559.5f,126.5f},
                    },
                    {   //第3组

                            {481.5f,253.5f},
                            {589.5f,303.5f},
                            {857.5f,351.5f},
                            {252.5f,491.5f},
                            {56.5f,246.5f},
                    },
                    {   //第4组

                            {47.5f,159.5f},
                            {229.5f,252.5f},
                            {599.5f,223.5f},
                            {658.5f,434.5f},
                            {455.5f,423.5f},
                    },
                    {   //第5组

                            {399.5f,427.5f},
                            {783.5f,259.5f},
                            {779.5f,509.5f},
                            {130.5f,497.5f},
                            {84.5f,319.5f},
                    },
                    {   //第6组

                            {59.5f,235.5f},
                            {527.5f,62.5f},
                            {624.5f,259.5f},
                            {450.5f,472.5f},
                            {81.5f,381.5f},
                    },
                    {   //第7组

                            {237.5f,76.5f},
                            {431.5f,403.5f},
                            {631.5f,324.5f},
                            {765.5f,406.5f},
                            {852.5f,265.5f},
                    },
                    {   //第8组

                            {738.5f,201.5f},
                            {665.5f,412.5f},
                            {356.5f,462.5f},
                            {343.5f,236.5f},
                            {480.5f,113.5f},
                    },
                    {   //第9组

                            {91.5f,288.5f},
                            {36.5f,211.5f},
                            {400.5f,482.5f},
                            {816.5f,323.5f},
                            {542.5f,215.5f},
                    },
                    {   //第10组

                            {575.5f,279.5f},
                            {685.5f,263.5f},
                            {249.5f,383.5f},
                            {193.5f,316.5f},
                            {321.5f,182.5f},
                    },
                    {   //第11组

                            {262.5f,431.5f},
                            {87.5f,446.5f},
                            {543.5f,201.5f},
                            {818.5f,384.5f},
                            {761.5f,211.5f},
                    },
                    {   //第12组

                            {784.5f,261.5f},
                            {781.5f,509.5f},
                            {471.5f,349.5f},
                            {126.5f,480.5f},
                            {83.5f,323.5f},
                    },
                    {   //第13组

                            {470.5f,418.5f},
                            {651.5f,246.5f},
                            {688.5f,474.5f},
                            {245.5f,234.5f},
                            {409.5f,224.5f},
                    },
                    {   //第14组

                            {523.5f,218.5f},
                            {701.5f,193.5f},
                            {535.5f,410.5f},
                            {323.5f,179.5f},
                            {44.5f,537.5f},
                    },
                    {   //第15组

                            {120.5f,234.5f},
                            {408.5f,203.5f},
                            {761.5f,296.5f},
                            {715.5f,125.5f},
                            {584.5f,370.5f},
                    },


            };
}
