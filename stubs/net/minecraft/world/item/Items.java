// Stand-in for Minecraft's Items: the vanilla item the keystone is listed after.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42790_ = new Item(new Item.Properties());
}
