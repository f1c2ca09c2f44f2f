package com.nortarex.voice.server.jbeans;

/**
 * A banner entry of the home config. The app reads none of its fields.
 */
public class BannerZjItem3 {
}
