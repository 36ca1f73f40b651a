/*
 * Holds one custom permission name, prefixed with this app's package id.
 */
package kr.beltezo.mouk1.en_aos_gp;

public final class Permissions {

    public static final class PermissionNames {
        public static final String C2D_MESSAGE = "kr.beltezo.mouk1.en_aos_gp.permission.C2D_MESSAGE";
    }
}
