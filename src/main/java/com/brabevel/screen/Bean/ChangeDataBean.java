package com.brabevel.screen.Bean;

/**
 * EventBus message: the history rows changed, so the home grid reloads.
 */
public class ChangeDataBean {
}
