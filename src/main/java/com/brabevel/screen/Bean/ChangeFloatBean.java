package com.brabevel.screen.Bean;

/**
 * EventBus message: the float ball setting changed, so the home screen's switch follows it.
 */
public class ChangeFloatBean {
}
