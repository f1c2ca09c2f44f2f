/*
 * Language entry whose letter, name and code are set by the constructor. textCode stays null until
 * it is assigned directly.
 */
package com.nortarex.voice.server.jbeans;

public class LangZjuage3Bean {
    public String letter;
    public String name;
    public String code;
    public String textCode;

    public LangZjuage3Bean(String letter,String name,String code) {
        this.letter = letter;
        this.name = name;
        this.code = code;
    }

    /**
     * Returns only name, so anything that prints the object shows that name.
     */
    @Override
    public String toString() {
        return name;
    }

}
