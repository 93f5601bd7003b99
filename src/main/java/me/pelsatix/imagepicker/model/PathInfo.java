/*
 * Serializable holder for one path string; the no-argument constructor leaves the path null.
 */
package me.pelsatix.imagepicker.model;

import java.io.Serializable;

public class PathInfo implements Serializable {

    private String path;

    public PathInfo() {}

    public PathInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
