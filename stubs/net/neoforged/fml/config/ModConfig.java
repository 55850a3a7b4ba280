// Stand-in for FML's ModConfig (only its Type).
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        SERVER
    }
}
