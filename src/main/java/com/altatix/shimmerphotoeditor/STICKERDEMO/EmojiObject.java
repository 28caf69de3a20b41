/*
 * Holds one emoji's path and whether it is selected; it starts unselected.
 */
package com.altatix.shimmerphotoeditor.STICKERDEMO;

public class EmojiObject {

    public String emoji_path;
    public boolean isSelected = false;
}
