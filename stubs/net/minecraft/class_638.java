// Stands in for the host: Minecraft's ClientWorld, present while the client is in a world.
package net.minecraft;

public class class_638 {
}
