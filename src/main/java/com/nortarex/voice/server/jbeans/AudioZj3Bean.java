/*
 * Serializable record for a local audio or video file. One constructor fills its core attributes,
 * and type defaults to TYPE_AUDIO.
 */
package com.nortarex.voice.server.jbeans;

import java.io.Serializable;

public class AudioZj3Bean implements Serializable {
    public String date;
    public String md5;
    public String name;
    public long size;
    public String filePath;
    public long time;
    public static int TYPE_AUDIO = 1;
    public static int TYPE_VIDEO = 2;
    public int type = TYPE_AUDIO;
    public long duration;
    public long sampleRate = 16000;
    public String suffix = "mp3";
    private String uri;

    /**
     * Arguments go in the order name, uri, filePath, size, time, duration. date and md5 stay null,
     * while type, sampleRate and suffix keep their initial values.
     */
    public AudioZj3Bean(String name, String uri, String filePath, long size, long time, long duration) {
        this.size = size;
        this.filePath = filePath;
        this.name = name;
        this.time = time;
        this.uri = uri;
        this.duration = duration;
    }
}
