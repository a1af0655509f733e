// Stand-in for the RePlugin host library's PluginInfo: what RePlugin.install answers about an
// installed plugin. No plugin is ever installed here, so none is made.
package com.qihoo360.replugin.model;

public class PluginInfo {
}
