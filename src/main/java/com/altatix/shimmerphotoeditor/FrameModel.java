package com.altatix.shimmerphotoeditor;

/**
 * A frame of the editor's frame layer; the editor only declares lists of it.
 */
public class FrameModel {
}
