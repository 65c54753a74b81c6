// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize.internal): not served by any registry.
// Plain: an empty marker interface.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
