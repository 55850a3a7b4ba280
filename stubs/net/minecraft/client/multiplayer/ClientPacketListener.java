// Stand-in for Minecraft's ClientPacketListener (only its presence is checked).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
