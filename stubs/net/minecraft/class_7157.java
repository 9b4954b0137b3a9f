// Stands in for the host: Minecraft's CommandRegistryAccess, only a type here.
package net.minecraft;

public interface class_7157 {
}
