// Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): not served by any registry.
// Plain: supplies the item count and one title view per item.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
