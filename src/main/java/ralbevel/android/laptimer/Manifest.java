/*
 * Holds the app's custom permission name as a constant.
 */
package ralbevel.android.laptimer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ralbevel.android.laptimer.permission.C2D_MESSAGE";
    }
}
