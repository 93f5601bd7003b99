// Stand-in for RxPermissions 2's Permission (com.tbruyelle.rxpermissions2, not served on Maven
// Central): the answer for one requested permission.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * True when the permission was denied and the system would show a rationale for it, false
     * when it was denied with "don't ask again" (or granted).
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
