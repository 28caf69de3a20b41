package com.altatix.shimmerphotoeditor;

/**
 * The editor's theme list adapter; the editor only declares a field of it.
 */
public class ThemeAdapter {
}
