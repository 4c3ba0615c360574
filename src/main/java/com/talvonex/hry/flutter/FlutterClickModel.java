package com.talvonex.hry.flutter;

import java.util.Map;

/**
 * A click sent by Flutter: type and action say what, id names the task, data holds the rest.
 */
public class FlutterClickModel {
    private String action;
    private String id;
    private String type;
    public Map data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
