// Stand-in for Minecraft's Entity: position, rotation, portal cooldown and moves between levels.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public class Entity {
    protected Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private int portalCooldown;

    public Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public boolean m_6072_() { return true; }

    public BlockState m_146900_() { return level.m_8055_(blockPosition()); }

    public boolean m_20092_() { return portalCooldown > 0; }

    public int getPortalCooldown() { return portalCooldown; }

    public void m_287199_(int ticks) { this.portalCooldown = ticks; }

    /**
     * Always 300 here; the game uses each entity's dimension-changing delay, which players
     * override.
     */
    public void m_20091_() { this.portalCooldown = 300; }

    public void tickPortalCooldown() { if (portalCooldown > 0) portalCooldown--; }

    public void m_20324_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_20324_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public UUID m_20148_() { return uuid; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        return teleporter.placeEntity(this, (ServerLevel) level, destination, yRot, spawnPortal -> {
            // Moves this same object; the game copies a non-player entity into a new one and
            // discards the old.
            changeLevel(destination);
            return this;
        });
    }

    protected void changeLevel(ServerLevel destination) {
        ((ServerLevel) level).entities.remove(this);
        destination.entities.add(this);
        this.level = destination;
    }
}
