// Stand-in for Minecraft's Block: builds its state definition and default state.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        m_7926_(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : builder.properties) values.put(property, property.getPossibleValues().get(0));
        // Only one state is ever built, from each property's first value; the game builds every
        // combination.
        this.f_49792_ = new StateDefinition<>(new BlockState(this, values));
        this.defaultState = f_49792_.m_61090_();
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape();
    }

    protected void m_49959_(BlockState state) { this.defaultState = state; }

    public BlockState m_49966_() { return defaultState; }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    /**
     * Always empty here; the game returns the block's item.
     */
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return ItemStack.f_41583_; }
}
