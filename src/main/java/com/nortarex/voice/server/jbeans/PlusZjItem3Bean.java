package com.nortarex.voice.server.jbeans;

/**
 * An entry of the VIP benefits list: its title and icon resource.
 */
public class PlusZjItem3Bean {
    private String title;
    private int icon;

    public PlusZjItem3Bean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
