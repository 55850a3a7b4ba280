// Stand-in for Minecraft's RegistryFriendlyByteBuf (no registry access needed here).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
