/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package calbedex.hostiran.com.calbedex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="calbedex.hostiran.com.calbedex.permission.C2D_MESSAGE";
  }
}
