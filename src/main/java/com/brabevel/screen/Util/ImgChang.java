package com.brabevel.screen.Util;

/**
 * EventBus message: a screenshot was saved, so the screenshot grid reloads.
 */
public class ImgChang {
}
