// Stands in for the host: Minecraft's KeyInput; comp_4795 is the GLFW key code.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int modifiers) {
}
