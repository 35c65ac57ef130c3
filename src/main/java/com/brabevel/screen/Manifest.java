/*
 * Holds a custom permission name as a constant, nested like Android's Manifest.permission.
 */
package com.brabevel.screen;

/**
 * 用于权限管理
 */

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.brabevel.screen.openadsdk.permission.TT_PANGOLIN";
    }
}
