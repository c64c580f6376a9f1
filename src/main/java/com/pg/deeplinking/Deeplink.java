/*
 * Holds a resolved deep link: its kind and one string parameter, such as a login server URL.
 */
package com.pg.deeplinking;

public class Deeplink {
    private Deeplink() { }

    public Deeplink(DeeplinkType type, String parameter){
        this.type = type;
        this.parameter = parameter;
    }

    public DeeplinkType type;
    public String parameter;
    public String getType(){
        return type.toString();
    }
}
