/*
 * Each constant binds a grid label, an icon resource and the screen class that its tile opens.
 */
package com.brabevel.screen.Eunm;

import com.brabevel.screen.Activity.ClippingActivity;
import com.brabevel.screen.Activity.LedActivity;
import com.brabevel.screen.Activity.ScanActivity;
import com.brabevel.screen.Activity.SetAcitivty;
import com.brabevel.screen.R;

/**
 * The tool screens, in the order the tool grid shows them.
 */
public enum ToolEunm {
    /**
     * values() and ordinal() follow this declaration order, so reordering the constants moves the
     * tiles in the grid.
     */
    ClippingActivity("图片裁剪", R.drawable.tool_clipping, ClippingActivity.class),
    ScanActivity("文档扫描", R.drawable.tool_scan, ScanActivity.class),
    LedActivity("LED字幕", R.drawable.tool_led, LedActivity.class),
    SetAcitivty("设置", R.drawable.tool_set, SetAcitivty.class);

    private final String name;
    private final int img;
    /**
     * Raw Class, so any activity class fits, as ActivityUtil.skipActivity's Class<?> parameter
     * expects.
     */
    private final Class cls;

    ToolEunm(String name, int img, Class cls) {
        this.name = name;
        this.img = img;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public Class getCls() {
        return cls;
    }
}
