// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs): not served by any registry.
// Plain: what MagicIndicator forwards page changes to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
