// Stand-in for RongCloud IMKit's IPluginModule: a button of the input bar's plugin board (none are used here).
package io.rong.imkit.plugin;

public interface IPluginModule {
}
