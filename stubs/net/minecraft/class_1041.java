// Stands in for the host: Minecraft's Window, with the keys held on it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    /** GLFW codes of the keys held down now: the launcher's press and release. */
    public final Set<Integer> heldKeys = new HashSet<>();

    /** There is no real window; GLFW answers a query on this handle with "released". */
    public long method_4490() {
        return 1L;
    }
}
